package com.alnovia.sceneengine.assistant.ui.view

/**
 * Log tag for this file; private, so visible only here.
 */
private const val TAG = "CustomNestedScrollView"
