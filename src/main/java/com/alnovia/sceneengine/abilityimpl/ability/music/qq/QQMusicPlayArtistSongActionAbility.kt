/*
 * Asks the voice helper to play songs by a given artist. The artist name is read from the action's
 * string parameter, wrapped in a MUSIC request map, serialized to JSON and passed to
 * AicyDoActionHelper.doAction.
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

class QQMusicPlayArtistSongActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        val artist = AbilityParamParser.parserStringValue(
            ACTION_VALUE,
            valueParams,
            info
        )
        // A null parameter skips the request, but an empty string is still sent.
        artist?.let {
            AicyDoActionHelper.doAction(getInputJson(it))
        }
    }

    /**
     * For artist "A" the map holds biz "MUSIC", singer "A" and speakContent "播放A的歌". ArrayMap does
     * not keep insertion order, so these lines do not fix the key order in the JSON.
     */
    fun getInputJson(artist: String): String {
        val inputMap: MutableMap<String, String> = ArrayMap()
        inputMap["biz"] = "MUSIC"
        inputMap["singer"] = artist
        inputMap["speakContent"] = "播放${artist}的歌"
        return GsonCache.json.toJson(inputMap)
    }
}
