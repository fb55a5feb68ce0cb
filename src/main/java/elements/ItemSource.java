package elements;

/**
 * A source of elements; collections.EnumeratedVector is one, reading an ObjectVector through its
 * VectorEnumerator.
 */
public interface ItemSource {
}
