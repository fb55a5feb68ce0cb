/*
 * Wraps an ObjectVector in a new VectorEnumerator; position starts at zero.
 */
package collections;

import elements.ItemSource;

public class EnumeratedVector implements ItemSource {
    public int position = 0;
    public VectorEnumerator enumerator;

    public EnumeratedVector(ObjectVector vec) {
        enumerator = new VectorEnumerator(vec);
    }
}
