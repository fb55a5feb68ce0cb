/*
 * Wraps a single SmartAbilityValue so it can be passed as a selection event.
 */
package com.alnovia.sceneengine.home

import com.alnovia.sceneengine.home.ability.SmartAbilityValue

class SmartAbilitySelectEvent(val abilityValue: SmartAbilityValue)
