/*
 * Tags ability data as either an action or a condition by string code.
 */
package com.alnovia.sceneengine.engine

enum class AbilityDataType(val type: String) {
    ACTION("act"),
    CONDITION("con")
}
