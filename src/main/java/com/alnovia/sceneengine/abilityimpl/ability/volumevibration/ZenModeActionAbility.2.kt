package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

/**
 * Log tag for code in this file.
 */
private const val TAG = "ZenModeActionAbility"
