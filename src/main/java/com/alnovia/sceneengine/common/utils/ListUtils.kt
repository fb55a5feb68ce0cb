/*
 * Compares two nullable lists by element equality, ignoring order; both are null-safe and treat
 * two nulls as equal.
 */
package com.alnovia.sceneengine.common.utils

import com.tencent.mars.xlog.Log

object ListUtils {
    const val TAG: String = "ListUtils"
    /**
     * Returns true when every element of thisList has an equal in otherList, or thisList is null;
     * [1] against [1,2] gives true, and [3] against [1,2] gives false.
     */
    fun <T> listEqual(thisList: List<T>?, otherList: List<T>?): Boolean {
        //比较不同
        if (thisList == null && otherList == null) {
            return true
        }
        thisList?.forEach { item1 ->
            if (otherList?.firstOrNull { item2 -> item2 == item1 } == null) {
                return false
            }

        }

        return true
    }

    /**
     * Returns elements found in only one list, thisList's first, with repeats kept; [1,2] and
     * [2,3] give [1,3].
     */
    fun <T> listDiff(thisList: List<T>?, otherList: List<T>?): List<T> {
        val result = mutableListOf<T>()
        //比较不同
        if (thisList == null && otherList == null) {
            return result
        }
        thisList?.forEach { item1 ->
            if (otherList?.filter { item2 -> item1 == item2 }
                    .isNullOrEmpty()
            ) {
                Log.d(TAG, "listDiff has diff")
                result.add(item1)
            } else {
                Log.d(TAG, "listDiff has same")
            }

        }
        otherList?.forEach { item2 ->
            if (thisList?.firstOrNull { it == item2 } == null) {
                result.add(item2)
            }
        }
        return result
    }


}
