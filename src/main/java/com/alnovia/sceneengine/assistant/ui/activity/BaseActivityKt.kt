/*
 * Defines the log tag that BaseActivity passes to its Log calls.
 */
package com.alnovia.sceneengine.assistant.ui.activity

internal const val TAG = "BaseActivity"
