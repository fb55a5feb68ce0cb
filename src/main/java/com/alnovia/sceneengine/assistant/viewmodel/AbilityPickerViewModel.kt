package com.alnovia.sceneengine.assistant.viewmodel

/**
 * File-private log tag, so other files may declare their own TAG.
 */
private const val TAG = "AbilityPickerViewModel"
