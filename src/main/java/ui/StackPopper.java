/*
 * Removes the last element of items after passing it to v_2.a; an empty list, where getLastIndex
 * gives -1, is left unchanged.
 */
package ui;

import androidx.appcompat.app.v_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class StackPopper {

    public final ArrayList items = new ArrayList();

    public final void removeLast() {
        int index = CollectionsKt.getLastIndex(this.items);
        if (0 <= index) {
            v_2.a(this.items.get(index));
            this.items.remove(index);
        }
    }
}
