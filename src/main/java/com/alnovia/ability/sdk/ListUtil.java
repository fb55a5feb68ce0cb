/*
 * Drops null elements from lists and unboxes Integer lists into int arrays, keeping a null list as
 * null.
 */
package com.alnovia.ability.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for Converter; a null list stays null.
 */
class ListUtil {

    static int[] toIntArray(List<Integer> list) {
        if (list == null) {
            return null;
        }
        // Nulls are removed first, so [1, null, 3] gives an int array of length 2, {1, 3}, and
        // unboxing never meets a null.
        final List<Integer> values = filterNonNull(list);
        final int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    static <T> List<T> filterNonNull(List<T> list) {
        if (list == null) {
            return null;
        }
        final List<T> result = new ArrayList<>();
        for (T item : list) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    private ListUtil() {}
}
