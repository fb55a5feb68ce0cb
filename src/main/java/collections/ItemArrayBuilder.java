/*
 * Fills a fixed-size Item array in order; adding past its size throws
 * ArrayIndexOutOfBoundsException.
 */
package collections;

import elements.Item;

public class ItemArrayBuilder {
    public int count = 0;
    public Item[] items;

    public ItemArrayBuilder(int size) {
        items = new Item[size];
    }

    public ItemArrayBuilder add(Item item) {
        items[count++] = item;
        return this;
    }
}
