/*
 * Defines the log tag used for Bluetooth switch-trigger listener messages.
 */
@file:JvmName("BluetoothSwitchTriggerAbilityKt")

package com.alnovia.sceneengine.abilityimpl.ability.bluetooth

internal const val SWITCH_TRIGGER_TAG = "BluetoothSwitchTriggerAbility"
