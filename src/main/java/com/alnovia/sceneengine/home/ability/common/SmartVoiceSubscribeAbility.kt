/*
 * Triggers scenes when a broadcast delivers a voice text equal to a scene's stored command. Scenes
 * register through the base add. Its first call makes onInit register the broadcast receiver, and
 * the last remove makes onDestroy unregister it. onAdd and onRemove maintain a map from scene to
 * command. The receiver parses the broadcast's JSON list and triggers each scene whose command
 * matches an entry.
 */
package com.alnovia.sceneengine.home.ability.common

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import com.google.gson.reflect.TypeToken

class SmartVoiceSubscribeAbility(info: SmartAbilityInfo) :
    SmartSubscribeAbility(info) {

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val ACTION_AICY_INFO = "com.alnovia.sceneengine.AICY_INFO_ACTION"
        private const val PERMISSION_AICY_INFO = "com.alnovia.sceneengine.AICY_INFO_ACTION"
    }

    /**
     * Maps scene id to command; several scenes may share a command, and all of them fire.
     */
    private val mSceneCommandMap = HashMap<String, /*voiceCommand*/String>()

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun onInit() {
        // AiCy notify
        val filter = IntentFilter().also {
            it.addAction(ACTION_AICY_INFO)
        }
        // Exported so senders outside the app can reach it, but a broadcast is delivered only if
        // its sender holds PERMISSION_AICY_INFO.
        if (Build.VERSION.SDK_INT >= 33) {
            BaseApplication.appContext.registerReceiver(mReceiver, filter, PERMISSION_AICY_INFO, null, Context.RECEIVER_EXPORTED)
        } else {
            BaseApplication.appContext.registerReceiver(mReceiver, filter, PERMISSION_AICY_INFO, null)
        }
    }

    override fun onDestroy() {
        BaseApplication.appContext.unregisterReceiver(mReceiver)
    }

    override fun onAdd(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {
        // A scene with no params or no trigger value stays subscribed in the base list but is
        // absent here, so it is never triggered.
        params ?: return
        if (params.isEmpty()) return
        val voiceCommand = SmartAbilityParamParser.parserStringValue(
            AbilityParamKey.TRIGGER_VALUE.key, params, this
        )
        if (voiceCommand != null) {
            logD("add voice trigger: $sceneId = $voiceCommand")
            mSceneCommandMap[sceneId] = voiceCommand
        }
    }

    override fun onRemove(sceneId: String) {
        mSceneCommandMap.remove(sceneId)
    }

    /**
     * Initialized during construction, before any add can call onInit, so registration never sees
     * it null.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            logD("receive action = " + intent?.action)
            if (ACTION_AICY_INFO == intent?.action) {
                val data = intent.getStringExtra(EXTRA_DATA)
                logD("receive data = $data")
                // Missing or malformed JSON yields null, and the broadcast is ignored.
                val aicyInfoList = try {
                    GsonCache.json.fromJson<List<Map<String, String>>>(
                        data,
                        (object : TypeToken<List<Map<String, String>>>() {}).type
                    )
                } catch (e: Exception) {
                    null
                } ?: return
                for (map in aicyInfoList) {
                    //收到AiCy数据后遍历判断
                    val aicyContent = map["aicyContent"]
                    if (null != aicyContent) {
                        // The match is exact and case-sensitive. For an entry with aicyContent
                        // "lights on", a scene stored with "lights on" fires and one with "lights
                        // off" does not. Repeated entries fire the same scenes again.
                        val filterHashMap = mSceneCommandMap.filter {
                            it.value == aicyContent
                        }
                        filterHashMap.forEach { hashMapEntity ->
                            val sceneId = hashMapEntity.key
                            SmartSceneManager.getScene(sceneId)?.trigger(abilityInfo.formalAbilitySign)
                        }
                    }
                }
            }
        }
    }
}
