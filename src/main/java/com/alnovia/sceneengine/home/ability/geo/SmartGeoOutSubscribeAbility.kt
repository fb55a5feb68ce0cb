/*
 * Geo subscription for leaving a fence; all behaviour comes from SmartGeoSubscribeAbility, with
 * breach type EXIT.
 */
package com.alnovia.sceneengine.home.ability.geo

import com.alnovia.sceneengine.abilityimpl.ability.map.BreachType
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo

class SmartGeoOutSubscribeAbility(info: SmartAbilityInfo) : SmartGeoSubscribeAbility(info) {
    override fun getBreachType() = BreachType.EXIT
}
