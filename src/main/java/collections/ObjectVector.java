/*
 * Growable synchronized array of objects whose elements fill indices 0 through lastIndex, so size
 * is lastIndex + 1 and an empty vector has lastIndex -1.
 */
package collections;

public class ObjectVector implements Cloneable {
    public Object[] elements;
    public int lastIndex = -1;

    public ObjectVector(int size) {
        elements = new Object[size];
    }

    public synchronized void addElement( Object obj ) {
        // With ensureCapacity's own +1, at least one slot past the new element stays free; from
        // new ObjectVector(0), the first add grows the array to length 2.
        ensureCapacity(lastIndex+1+1);
        elements[++lastIndex] = obj;
    }

    public synchronized void ensureCapacity( int size ) {
        if (size + 1 > elements.length) {
            Object[] oldElements = elements;
            // Doubling alone fails for a zero-length array, so size + 1 is used whenever it is
            // larger.
            int newSize = elements.length * 2;
            if (size + 1 > newSize) newSize = size + 1;
            elements = new Object[newSize];
            System.arraycopy(oldElements, 0, elements, 0, oldElements.length);
        }
    }

    public int size() {
        return lastIndex + 1;
    }

    public Object clone() {
        ObjectVector result = null;
        try {
            result = (ObjectVector) super.clone();
        } catch (CloneNotSupportedException e) {
            System.err.println("cannot clone Vector.super");
            return null;
        }
        // The clone's array is trimmed to size(), so only stored elements are copied and it has no
        // spare slots.
        result.elements = new Object[size()];
        System.arraycopy(elements, 0, result.elements, 0, size());
        return result;
    }
}
