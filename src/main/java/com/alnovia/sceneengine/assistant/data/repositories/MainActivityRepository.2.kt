package com.alnovia.sceneengine.assistant.data.repositories

/**
 * File-private, so other files in this package can declare their own TAG.
 */
private const val TAG = "MainActivityRepository"
