package elements;

/**
 * An element that collections.ItemArrayBuilder collects into its fixed-size array.
 */
public interface Item {
}
