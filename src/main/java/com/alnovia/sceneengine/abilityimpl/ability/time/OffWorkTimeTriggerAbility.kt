/*
 * Follows the off-work time from AlphaMeManager, so alarms and trigger offsets are measured from
 * that time of day.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class OffWorkTimeTriggerAbility(info: AbilityInfo) : AlphaMeTimeTriggerAbility(info) {
    override fun getAlphaMeType(): AlphaMeCheckType {
        return AlphaMeCheckType.OFF_WORK_TIME
    }
}
