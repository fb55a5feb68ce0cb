/*
 * Listens for a broadcast whose "script" string extra holds a scene script and passes it to
 * LLMScriptGenerateManager.createScene on a background coroutine.
 */
package com.alnovia.sceneengine.llm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Aicy 大模型场景创建逻辑
 *
 * Receiver Action：com.alnovia.sceneengine.intent.result.LLM_AICY
 **/
class LlmScriptGenerateBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val scriptJsonStr = intent?.getStringExtra("script")
        Log.d(TAG, "onReceive scriptJsonStr: $scriptJsonStr")
        // A missing or empty script is ignored without any reply.
        if (scriptJsonStr.isNullOrEmpty()) return
        // onReceive runs on the main thread, so the scene work is launched on Dispatchers.IO. The
        // receiver returns before that work finishes.
        MainScope().launch(Dispatchers.IO) {
            LLMScriptGenerateManager.createScene(scriptJsonStr, false)
        }
    }

    companion object {
        private const val TAG = "LlmScriptGenerateBroadcastReceiver"

        const val ACTION = "com.alnovia.sceneengine.intent.result.LLM_AICY"

        const val PERMISSION = "com.alnovia.sceneengine.permission.LLM_AICY"
    }
}
