/*
 * Wraps one checked flag for the execute-type toggle event.
 */
package com.alnovia.sceneengine.assistant.ui.common

class CreateSceneExecuteTypeEvent(val isChecked: Boolean)
