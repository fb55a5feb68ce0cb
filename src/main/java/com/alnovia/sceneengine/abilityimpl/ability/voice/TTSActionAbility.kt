/*
 * Action ability that speaks a string from the script through VoiceServiceManager.
 * VoiceServiceManager's init and destroy follow this ability's own lifecycle.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

class TTSActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun init() {
        super.init()
        // Runs after super.init, so the base setup is done before the voice service starts.
        VoiceServiceManager.init()
    }

    override fun destroy() {
        super.destroy()
        VoiceServiceManager.destroy()
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {
        Log.d(TAG, "doAction start")
        // The parsed string is passed straight to speak without any further checks.
        val ttsContent = AbilityParamParser.parserStringValue(ACTION_VALUE, valueParams, info)
        VoiceServiceManager.speak(ttsContent)
    }
}
