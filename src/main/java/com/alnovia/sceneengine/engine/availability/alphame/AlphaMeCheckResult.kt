/*
 * Pairs the data type that was checked with its outcome.
 */
package com.alnovia.sceneengine.engine.availability.alphame

data class AlphaMeCheckResult(
    val type: AlphaMeCheckType,
    val reason: AlphaMeCheckFailReason
) {
}
