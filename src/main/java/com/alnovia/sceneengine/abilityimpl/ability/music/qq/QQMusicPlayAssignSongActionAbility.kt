/*
 * Asks the voice helper to play a named song. It reads the song name from the action's string
 * parameter and sends a MUSIC request as JSON through AicyDoActionHelper.doAction.
 */
package com.alnovia.sceneengine.abilityimpl.ability.music.qq

import android.util.ArrayMap

import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class QQMusicPlayAssignSongActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val songName = AbilityParamParser.parserStringValue(
            ACTION_VALUE,
            valueParams,
            info
        )
        // Nothing is sent when the parameter parses to null; an empty name is still sent.
        songName?.let {
            AicyDoActionHelper.doAction(getInputJson(it))
        }
    }

    /**
     * For song "S" the JSON carries biz "MUSIC", song "S" and speakContent "播放音乐S". It uses the
     * song key where the artist request uses singer, and key order follows ArrayMap, not
     * insertion.
     */
    fun getInputJson(songName: String): String {
        val inputMap: MutableMap<String, String> = ArrayMap()
        inputMap["biz"] = "MUSIC"
        inputMap["song"] = songName
        inputMap["speakContent"] = "播放音乐${songName}"
        return GsonCache.json.toJson(inputMap)
    }
}
