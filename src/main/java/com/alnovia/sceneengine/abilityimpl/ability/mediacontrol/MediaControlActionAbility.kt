/*
 * Carries out a media-control action chosen by a string code in the script's value parameters.
 * Pause sends a voice-assistant JSON request through AicyDoActionHelper. Play, previous and next
 * become media key codes that AudioManager dispatches as a down-then-up pair. An unknown or null
 * code does nothing.
 */
package com.alnovia.sceneengine.abilityimpl.ability.mediacontrol

import android.content.Context
import android.media.AudioManager
import android.util.ArrayMap
import android.view.KeyEvent
import com.alnovia.sceneengine.abilityimpl.ability.voice.AicyDoActionHelper
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log

private const val TAG = "MediaControlActionAbility"

class MediaControlActionAbility(private val info: AbilityInfo) : ActionAbility(info) {

    companion object {
        const val ACTION_PLAY = "1"
        const val ACTION_PAUSE = "2"
        const val ACTION_PREVIEW = "3"
        const val ACTION_NEXT = "4"
    }

    override fun doAction(
        scriptInfo: AbilityScriptInfo,
        valueParams: MutableList<AbilityValueParams>,
    ) {
        when(val action = AbilityParamParser.parserStringValue(
            ActionAbility.ACTION_VALUE,
            valueParams, info
        )){
            // Pause is matched here first, so getKey's ACTION_PAUSE branch is never reached from
            // doAction.
            ACTION_PAUSE->{
                //暂停
                pausePlay();
            }else->{
                // A null key code, from an unknown or null action, skips dispatch; for example,
                // action "4" yields KEYCODE_MEDIA_NEXT.
                getKey(action)?.let { keyCode ->
                    Log.d(TAG, "doAction: keyCode = $keyCode")
                    (BaseApplication.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).also {
                        // ACTION_DOWN followed by ACTION_UP with the same code makes one full
                        // press of the media button.
                        val downEvent = KeyEvent(
                            KeyEvent.ACTION_DOWN, keyCode
                        )
                        it.dispatchMediaKeyEvent(downEvent)
                        val upEvent = KeyEvent(
                            KeyEvent.ACTION_UP, keyCode
                        )
                        it.dispatchMediaKeyEvent(upEvent)
                    }
                }

            }
        }

    }

    /**
     * Maps an action code to an Android media key code, or returns null for any other value.
     */
    private fun getKey(action:String?): Int? {
        return when (action) {
            ACTION_PLAY -> {
                KeyEvent.KEYCODE_MEDIA_PLAY
            }
            ACTION_PAUSE -> {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            }
            ACTION_PREVIEW -> {
                KeyEvent.KEYCODE_MEDIA_PREVIOUS
            }
            ACTION_NEXT -> {
                KeyEvent.KEYCODE_MEDIA_NEXT
            }
            else -> null
        }

    }

    private fun pausePlay(){
        AicyDoActionHelper.doAction(inputJson)
    }
    /**
     * Built fresh on each read: an ArrayMap with biz, actionType and speakContent, serialised by
     * the shared Gson instance into a JSON object string.
     */
    val inputJson: String
        get() = ArrayMap<String, String>().apply {
            put("biz", "MUSIC")
            put("actionType", "pause_play")
            put("speakContent", "暂停播放")
        }.let {
            GsonCache.json.toJson(it) }

    override fun init() {
        super.init()
    }

}
