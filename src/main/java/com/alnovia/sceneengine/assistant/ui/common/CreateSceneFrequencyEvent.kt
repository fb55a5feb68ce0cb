/*
 * Wraps one checked flag for the frequency toggle event.
 */
package com.alnovia.sceneengine.assistant.ui.common

class CreateSceneFrequencyEvent(
    val isChecked: Boolean
)
