/*
 * Leaving-fence trigger: fixes the breach type to EXIT and widens the matching radius by 10, so
 * 200 becomes 210.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class GeofenceNotInTriggerAbility(info: AbilityInfo) : GeofenceTriggerAbility(info) {
    override val breachType: BreachType
        get() = BreachType.EXIT

    override fun getTriggerValue(radius: Int): Int {
        return radius + 10
    }
}
