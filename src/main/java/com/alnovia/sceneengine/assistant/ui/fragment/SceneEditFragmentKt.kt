/*
 * Declares a log tag string that is private to this file.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

private const val TAG = "SceneEditFragment"
