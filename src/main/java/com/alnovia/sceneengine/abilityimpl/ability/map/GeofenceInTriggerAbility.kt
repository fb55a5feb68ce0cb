/*
 * Geofence trigger for entering: reports ENTER as its breach type and sets the trigger value 10
 * below the radius, so a radius of 100 gives 90.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class GeofenceInTriggerAbility(info: AbilityInfo) : GeofenceTriggerAbility(info) {

    override fun getTriggerValue(radius: Int): Int {
        return radius - 10
    }

    override val breachType: BreachType
        get() = BreachType.ENTER

}
