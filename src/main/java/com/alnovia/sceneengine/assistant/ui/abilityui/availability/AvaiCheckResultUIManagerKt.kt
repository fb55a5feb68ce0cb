/*
 * Declares a file-private log tag string named after the result UI manager.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability

private const val TAG = "AvaiCheckResultUIManager"
