/*
 * Action ability that reads one string parameter from the script and broadcasts it as text input
 * to the voice assistant package, along with a flag that says whether the reply should be spoken
 * aloud.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import android.content.Intent
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class AicyAssistantTaskAbility(private val info: AbilityInfo) : ActionAbility(info) {
    override fun init() {
        super.init()
    }
    private val tag = "AicyAssistantTaskAbility"
    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>
    ) {

        val param = AbilityParamParser.parserValue(ACTION_VALUE, valueParams, info)
        val stringValue: StringValue? = param as? StringValue

        // If the parsed parameter is missing or is not a StringValue, the content is empty.
        val content: String = stringValue?.let { stringValue.value } ?: ""
        // Speech is turned off only when isSilence equals 1. Any other value, such as 0 or 2, and
        // a missing parameter both leave TTS on.
        val isReadTTS: Boolean =
            stringValue?.let { stringValue.isSilence != 1 } ?: true

        Log.d(
            tag, "doAction: content=" + content + ", ttsEnabled=" + isReadTTS
        )
        val intent = Intent("com.meizu.voiceassistant.action.SCENE_ENGINE")
        intent.putExtra("param_source", "sceneengine_assistant")
        intent.putExtra("input_content", content)
        intent.putExtra("tts", isReadTTS)
        intent.addFlags(268435456)
        intent.addFlags(32)
        // Naming the package limits delivery to that single receiver package.
        intent.setPackage("com.meizu.voiceassistant")
        // Sends through the application context, so the call does not need an Activity.
        BaseApplication.appContext.sendBroadcast(intent)
    }
}
