/*
 * Maps a numeric result code to its ActionResultType by matching each constant's code in turn; any
 * code outside 0 to 3, for example 7 or -1, falls through to DELETED.
 */
@file:JvmName("ActionResultKt")

package com.alnovia.sceneengine.engine.ability

fun getActionResultType(code: Int): ActionResultType {
    return when (code) {
        ActionResultType.MANUAL_EXECUTION.code -> ActionResultType.MANUAL_EXECUTION
        ActionResultType.AUTO_EXECUTION.code -> ActionResultType.AUTO_EXECUTION
        ActionResultType.TO_BE_CONFIRMED.code -> ActionResultType.TO_BE_CONFIRMED
        ActionResultType.FAILURE.code -> ActionResultType.FAILURE
        else -> ActionResultType.DELETED
    }
}
