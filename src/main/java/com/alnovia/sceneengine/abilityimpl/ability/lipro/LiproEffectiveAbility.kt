/*
 * Supplies LiproDeviceManager.mUserId as the third-party token for the remote effective ability
 * that RemoteEffectiveAbility builds from the given AbilityInfo.
 */
package com.alnovia.sceneengine.abilityimpl.ability.lipro

import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.engine.ability.remote.RemoteEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo

class LiproEffectiveAbility(private val info: AbilityInfo) : RemoteEffectiveAbility(info) {
    override fun getThirdToken(): String {
        return LiproDeviceManager.mUserId
    }
}
