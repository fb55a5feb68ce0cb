/*
 * Predicate that is true for a device whose allAbilities is empty.
 */
package com.alnovia.sceneengine.engine

import com.alnovia.sceneengine.engine.device.BaseDevice

internal object EmptyAbilityDeviceFilter : (BaseDevice) -> Boolean by { bd -> bd.deviceAbilities.allAbilities.isEmpty() }
