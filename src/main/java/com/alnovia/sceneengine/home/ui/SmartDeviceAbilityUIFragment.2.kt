package com.alnovia.sceneengine.home.ui

/**
 * Log tag for lines written from this fragment's file.
 */
private const val TAG = "SmartDeviceAbilityUIFragment"
