/*
 * Exercises three small collection types. ItemArrayBuilder fills a fixed-size array through
 * chained add calls. ObjectVector's enumerator reads the vector's current contents rather than a
 * snapshot. LongBitSet stores bits in an array of 64-bit words. Each test also reads the public
 * arrays (items, elements, words) to check the storage directly.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import elements.Item;

import java.util.NoSuchElementException;

import org.junit.Test;

public class CollectionsTest {
    @Test
    public void builderChainsAndNeverGrows() {
        // Two distinct anonymous Items, so the array check compares two different references.
        Item a = new Item() { }, b = new Item() { };
        ItemArrayBuilder builder = new ItemArrayBuilder(2).add(a).add(b);
        assertArrayEquals(new Item[]{a, b}, builder.items);
        try {
            // The capacity of 2 is fixed: a third add indexes past the array and throws instead of
            // growing it.
            builder.add(a);
            fail("a third item fits no slot");
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void enumeratorReadsTheGrowingVectorLive() {
        // Initial capacity 0, so the first addElement has to enlarge the array.
        ObjectVector vector = new ObjectVector(0);
        // The enumerator is taken while the vector is empty, yet it still returns elements added
        // later, including d, which is added midway through the iteration.
        VectorEnumerator enumerator = new EnumeratedVector(vector).enumerator;
        assertFalse(enumerator.hasMoreElements());
        vector.addElement("a");
        vector.addElement("b");
        vector.addElement("c");
        assertEquals("a", enumerator.nextElement());
        vector.addElement("d");
        assertEquals("b", enumerator.nextElement());
        assertEquals("c", enumerator.nextElement());
        assertEquals("d", enumerator.nextElement());
        try {
            enumerator.nextElement();
            fail("past the last element");
        } catch (NoSuchElementException expected) {
        }
        // clone copies the element array but not the elements, so the fourth slot holds the same
        // object in both vectors.
        ObjectVector copy = (ObjectVector) vector.clone();
        assertEquals(4, copy.elements.length);
        assertSame(vector.elements[3], copy.elements[3]);
    }

    @Test
    public void bitSetCountsListsAndCompares() {
        // Word 0 holds bits 0 and 63. Word 1 holds bit 6, which is index 64 + 6 = 70. That gives
        // three set bits.
        LongBitSet set = new LongBitSet(new long[]{1L | 1L << 63, 1L << 6});
        assertEquals(3, set.cardinality());
        assertArrayEquals(new int[]{0, 63, 70}, set.toArray());
        assertEquals("0,63,70", set.toString());
        // 128 lies beyond the two words, which cover indices 0 to 127, and it reads as false
        // rather than throwing.
        assertFalse(set.get(128));
        // Words that are all zero join to an empty string.
        assertEquals("", new LongBitSet(new long[2]).join(","));
        // Trailing zero words do not affect equality, but a nonzero extra word does.
        assertTrue(new LongBitSet(new long[]{5}).equals(new LongBitSet(new long[]{5, 0, 0})));
        assertNotEquals(new LongBitSet(new long[]{5, 1}), new LongBitSet(new long[]{5}));
        // clone copies the words array, so zeroing word 0 of the clone leaves the original's
        // cardinality at 3.
        LongBitSet clone = (LongBitSet) set.clone();
        clone.words[0] = 0;
        assertEquals(3, set.cardinality());
    }
}
