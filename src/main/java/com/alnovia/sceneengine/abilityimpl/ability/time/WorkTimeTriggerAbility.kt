/*
 * Makes the AlphaMe time trigger check the work time period by returning WORK_TIME as its check
 * type.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * desc   : 是否为工作时间段
 */
class WorkTimeTriggerAbility(info: AbilityInfo):AlphaMeTimeTriggerAbility(info) {
    override fun getAlphaMeType(): AlphaMeCheckType {
        return AlphaMeCheckType.WORK_TIME
    }
}
