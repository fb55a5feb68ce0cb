package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

/**
 * Log tag for this file, named after the fragment.
 */
private const val TAG = "LocationSearchFragment"
