/*
 * Defines file-private constants: a scene limit of four and a log tag.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

private const val SCENE_LIMIT_COUNT = 4
private const val TAG = "RecommendSceneAdapter"
