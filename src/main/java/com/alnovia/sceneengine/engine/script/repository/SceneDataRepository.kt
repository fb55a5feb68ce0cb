package com.alnovia.sceneengine.engine.script.repository

/**
 * Kept private to the file, so it cannot clash with other TAG constants.
 */
private const val TAG = "SceneDataRepository"
