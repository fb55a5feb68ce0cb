package com.alnovia.sceneengine.home.ui

/**
 * File-private, so other files in this package may declare their own TAG.
 */
private const val TAG = "SmartAbilityUIFragment"
