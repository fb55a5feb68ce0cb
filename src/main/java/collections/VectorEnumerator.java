/*
 * Walks an ObjectVector from index 0 up to its current lastIndex. It locks on the vector, the same
 * lock addElement takes, so elements added during the walk are still returned.
 */
package collections;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class VectorEnumerator implements Enumeration {
    public ObjectVector vector;
    public int cursor;

    public VectorEnumerator(ObjectVector vec) {
        vector = vec;
        cursor = 0;
    }

    public boolean hasMoreElements() {
        synchronized (vector) {
            return cursor <= vector.lastIndex;
        }
    }

    public Object nextElement() {
        synchronized (vector) {
            if (cursor > vector.lastIndex) throw new NoSuchElementException("VectorEnumerator");
            return vector.elements[cursor++];
        }
    }
}
