/*
 * Lists the three selection event kinds: plain, high-level action, and cancel.
 */
package com.alnovia.sceneengine.assistant.model

enum class AbilitySelectEventType {
    TypeOnSelected, TypeOnHighLevelActionSelected, TypeOnCancel
}
