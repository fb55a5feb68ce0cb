/*
 * Full-screen dialog that lists LLM generation test samples read from a bundled asset JSON and
 * turns a tapped sample into a scene. The asset is read and parsed on the IO dispatcher and handed
 * to the adapter on the main thread. When the adapter reports a tap, the dialog starts
 * AssistantActivity and then passes the sample's prepared output to
 * LLMScriptGenerateManager.createScene.
 */
package com.alnovia.sceneengine.llm

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.dialog.BaseFullScreenDialogFragment
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.FileUtils
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.databinding.DialogVoiceLlmTestBinding
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LlmTestDialog () : BaseFullScreenDialogFragment() {
    private lateinit var mViewBinding: DialogVoiceLlmTestBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = DialogVoiceLlmTestBinding.inflate(layoutInflater)
        val adapter = VoiceLlmTestAdapter()
        // The adapter only calls this when the sample's pre_output_json_data is non-null, so
        // voiceBean is never null here.
        adapter.setItemSelectedListener { position, voiceBean ->
            context?.startActivity(Intent(context, AssistantActivity::class.java))
            // Waits 1000 ms on the main looper after starting the activity before scene creation
            // begins.
            Handler(Looper.getMainLooper()).postDelayed({
                // MainScope is not tied to this dialog's lifecycle, so scene creation still runs
                // if the dialog is dismissed during the delay.
                MainScope().launch(Dispatchers.IO) {
                    LLMScriptGenerateManager.createScene(voiceBean, false)
                }
            }, 1000)

        }
        mViewBinding.rvTest.adapter = adapter
        mViewBinding.rvTest.layoutManager = LinearLayoutManager(context)
        // This coroutine belongs to the fragment's lifecycle scope and is cancelled when that
        // lifecycle is destroyed.
        lifecycle.coroutineScope.launch(Dispatchers.IO) {
            val json =
                FileUtils.getStringFromAsserts("llm" + File.separator + "generate_data.json",BaseApplication.appContext)
            // A missing or empty asset skips parsing, and the list stays empty.
            if (!json.isNullOrEmpty()) {
                // The anonymous TypeToken subclass keeps the generic ArrayList element type so
                // Gson can build LLMGenerateTestData items.
                val type: Type = object : TypeToken<ArrayList<LLMGenerateTestData>>() {
                }.type
                val list: ArrayList<LLMGenerateTestData>? = GsonCache.json.fromJson(json, type)
                // The adapter must be updated on the main thread, so this switches back from IO.
                withContext(Dispatchers.Main) { adapter.setData(list!!) }
            }
        }
        return mViewBinding.root
    }

    /**
     * Only delegates to the base class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
}
