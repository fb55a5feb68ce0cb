/*
 * Plays an audio file chosen in a scene script through a single MediaPlayer held by the ability.
 * doAction reads the action value as a FileValueParam and plays only the first URI in its list.
 * Each new play releases the previous player first, so a later action cuts off the earlier sound,
 * and destroy releases whatever player remains.
 */
package com.alnovia.sceneengine.abilityimpl.ability.notification

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.FileValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo

class CustomAudioActionAbility(private val info: AbilityInfo) : ActionAbility(info) {
    private val tag = "CustomAudioActionAbility"
    private var mediaPlayer: MediaPlayer? = null
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        Log.d(tag, "doAction: ")
        val audioFileObj = AbilityParamParser.parserValue(ACTION_VALUE, valueParams, info)
        audioFileObj?.let {
            // Only the first entry of the uri list is played. A null list yields null, which
            // playAudio logs and ignores.
            val audioFile = (audioFileObj as FileValueParam).uri?.get(0)
            playAudio(audioFile)
        }
    }

    private fun playAudio(filePath: String?) {
        if (filePath == null) {
            Log.d(tag, "Not find audio file: ")
            return
        }
        // Any failure in setDataSource, prepare or start is caught and logged. The failed player
        // stays in mediaPlayer until the next play or destroy releases it.
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(BaseApplication.appContext, Uri.parse(filePath))
                prepare() // 预处理同步方法，正常应使用 prepareAsync
                start()
            }
            Log.d(tag, "正在播放音频: ")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(tag, "播放失败: ")
        }
    }

    override fun destroy() {
        super.destroy()
        Log.d(tag, "destroy: ")
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun init() {
        super.init()
    }
}
