/*
 * Two string-coded outcomes telling whether an action's condition was met.
 */
package com.alnovia.sceneengine.engine

enum class AbilityDataActionType(val type: String) {
    TRUE("true"), //动作条件满足
    FALSE("false"), //动作条件不满足
}
