package com.alnovia.sceneengine.assistant.ui.fragment

/**
 * This tag is private to this file, so it does not clash with other tags in the package.
 */
private const val TAG = "AbilityPickerFragment"
