/*
 * Sends a JSON action description to the voice assistant package as a broadcast, with flags for
 * showing UI and reading aloud. Both flags default to false, so a caller that wants speech has to
 * pass true.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import android.content.Intent
import android.util.Log

import com.alnovia.sceneengine.common.BaseApplication

object AicyDoActionHelper {
    private const val TAG: String = "AicyDoActionHelper"

    private const val ACTION_BROADCAST = "com.meizu.voiceassistant.action.SCENE_ENGINE"

    private const val RECEIVE_PACKAGE_BROADCAST = "com.meizu.voiceassistant"

    private const val PERMISSION_BROADCAST = "com.meizu.voiceassistant.permission.SCENE_ENGINE"

    fun doAction(actionJson: String, shouldShowUi: Boolean = false, isReadTts: Boolean = false) {
        Log.i(
            TAG,
            "doAction: shouldShowUi = $shouldShowUi " + "isReadTts = $isReadTts " + "actionJson = \n" + actionJson
        )
        val context = BaseApplication.appContext
        val intent = Intent(ACTION_BROADCAST)
        // Makes the broadcast go only to the named package.
        intent.setPackage(RECEIVE_PACKAGE_BROADCAST)
        intent.putExtra("show_ui", shouldShowUi)
        intent.putExtra("tts", isReadTts)
        // The JSON goes under "input_model". AicyAssistantTaskAbility, by contrast, sends plain
        // text under "input_content".
        intent.putExtra("input_model", actionJson)

        context.sendBroadcast(intent)
    }
}
