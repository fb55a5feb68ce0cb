/*
 * Wraps a single AbilityDataState to signal an ability requirement change.
 */
package com.alnovia.sceneengine.assistant.model

data class AbilityRequireDataChange(
    val state: AbilityDataState,
)
