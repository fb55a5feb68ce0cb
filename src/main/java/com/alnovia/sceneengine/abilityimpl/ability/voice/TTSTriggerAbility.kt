/*
 * Perception trigger that fires script callbacks when an incoming broadcast carries text equal to
 * a callback's trigger value. init registers mReceiver for ACTION_AICY_INFO, guarded by a
 * permission string, and destroy unregisters it, so init has to run first. For each broadcast, the
 * receiver parses EXTRA_DATA as a JSON list of string maps. It then compares every map's
 * aicyContent with every registered callback's TRIGGER_VALUE string. On a match, it passes the
 * scene to ActionPreHandler.addNotNotifyScene and dispatches that callback.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.alnovia.sceneengine.abilityimpl.action.ActionPreHandler
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

class TTSTriggerAbility(info: AbilityInfo) : PerceptionTriggerAbility(info) {
    /**
     * A single receiver instance is kept because unregisterReceiver needs the same object that was
     * registered.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action: String? = intent?.action
            Log.d(TAG, "onReceive: $action")
            when (action) {
                ACTION_AICY_INFO -> {
                    if (intent?.hasExtra(EXTRA_DATA) == true) {
                        val json = intent.getStringExtra(EXTRA_DATA)
                        Log.i(TAG, "onReceive: action = $action; json = $json")

                        val listType = object : TypeToken<List<Map<String, String>>>() {}.type
                        // A null parse result returns early without matching anything, and so does
                        // malformed JSON, which is caught below.
                        val mapList: List<Map<String, String>?> = try {
                            GsonCache.json.fromJson<List<Map<String, String>?>>(json, listType) ?: return
                        } catch (e: JsonParseException) {
                            Log.e(TAG, "onReceive: unparsable extra", e)
                            return
                        }
                        // Null entries in the list are skipped.
                        for (map in mapList.filterNotNull()){
                            callbackList.forEach {
                                var params = getParamsList(it.params)
                                // A callback with no params still gets parsed, using an empty
                                // list.
                                if (params == null)
                                    params = arrayListOf<AbilityValueParams>()
                                val paramValue = AbilityParamParser.
                                parserStringValue(TRIGGER_VALUE, params, info)
                                // Example: the extra [{"aicyContent":"hello"}] fires every
                                // callback whose trigger value is "hello". An empty or missing
                                // aicyContent never matches anything.
                                if (map["aicyContent"]?.isNotEmpty() == true &&
                                    map["aicyContent"] == paramValue
                                ) {
                                    // The scene is recorded before dispatch, so it is already
                                    // registered when the callback runs.
                                    ActionPreHandler.addNotNotifyScene(it.scriptInfo.sceneId)
                                    dispatchValueWithCallback(
                                        null, null, it, getMatchFunction(paramValue, null)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Calling destroy without a prior init makes unregisterReceiver throw, because the
        // receiver was never registered.
        BaseApplication.appContext.unregisterReceiver(mReceiver)
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    override fun init() {
        super.init()
        // From API 33 on, the overload with RECEIVER_EXPORTED is used so broadcasts from other
        // apps can arrive. Older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BaseApplication.appContext.registerReceiver(
                mReceiver, IntentFilter(
                    ACTION_AICY_INFO
                ), PERMISSION_AICY_INFO, null, Context.RECEIVER_EXPORTED
            )
        } else {
            BaseApplication.appContext.registerReceiver(
                mReceiver, IntentFilter(
                    ACTION_AICY_INFO
                ), PERMISSION_AICY_INFO, null
            )
        }
    }

    companion object {

        private const val TAG = "TTSTriggerAbility"

        private const val ACTION_AICY_INFO = "com.alnovia.sceneengine.AICY_INFO_ACTION"
        private const val PERMISSION_AICY_INFO = "com.alnovia.sceneengine.AICY_INFO_ACTION"
        /**
         * Key of the string extra that holds the JSON list of maps.
         */
        private const val EXTRA_DATA = "extra_data"
    }
}
