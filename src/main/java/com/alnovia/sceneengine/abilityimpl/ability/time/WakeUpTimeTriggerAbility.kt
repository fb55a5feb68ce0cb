/*
 * Makes the AlphaMe time trigger check the wake-up time period by returning WAKE_UP_TIME as its
 * check type.
 */
package com.alnovia.sceneengine.abilityimpl.ability.time

import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

/**
 * desc   : 是否唤醒时间段
 */
class WakeUpTimeTriggerAbility(info: AbilityInfo):AlphaMeTimeTriggerAbility(info) {
    override fun getAlphaMeType(): AlphaMeCheckType {
        return AlphaMeCheckType.WAKE_UP_TIME
    }
}
