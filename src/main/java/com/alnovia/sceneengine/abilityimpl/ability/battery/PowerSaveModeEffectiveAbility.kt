/*
 * Reports whether power-save mode is on by reading an integer from Settings.Secure under the
 * POWER_MODE key. The result is "true" only when the value is 2. A value of 0, a missing setting
 * (default 0) or any other value such as 1 gives "false".
 */
package com.alnovia.sceneengine.abilityimpl.ability.battery

import android.provider.Settings

import com.alnovia.sceneengine.abilityimpl.Constant
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

/**
 * 省电模式值获取
 */
class PowerSaveModeEffectiveAbility(private val info: AbilityInfo) :
    PerceptionEffectiveAbility(info) {

    companion object {
        // 普通模式
        const val NORMAL_MODE = 0
        // 省电模式
        const val POWER_SAVE_MODE = 2
    }

    override fun getValue(scriptInfo: AbilityScriptInfo, valueParams: List<AbilityValueParams>): Any {
        val mode = Settings.Secure.getInt(BaseApplication.appContext.contentResolver, Constant.SettingsProviderKey.POWER_MODE.key, 0)
        return (mode == POWER_SAVE_MODE).toString()
    }
}
