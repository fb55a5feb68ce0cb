/*
 * Defines a log tag constant private to this single file.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

private const val TAG = "VolumeTriggerAbility"
