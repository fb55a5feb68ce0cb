package com.alnovia.sceneengine.assistant.domain.message

/**
 * From the shortcut picker: when it opens it asks the ability page to hide its save button
 * (hideSaveBtn), and picking a shortcut saves the ability at once (hasSelected).
 */
class SelectShortcutEvent(val hideSaveBtn: Boolean, val hasSelected: Boolean)
