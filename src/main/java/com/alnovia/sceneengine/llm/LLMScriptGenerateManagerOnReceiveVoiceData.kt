/*
 * Handles scene data from a voice assistant event, branching on its data type. A create request
 * stores the data in the shared mLlmSceneData and mCallback fields. It then filters and validates
 * the scene name, builds the scene with createScene and starts it with tryStartScene, reporting
 * each outcome through responseData with the session id. An edit request opens SceneEditActivity
 * for a stored scene tagged with the same session id. Failing that, and only when the edit matches
 * the latest create request, it rebuilds that scene and opens the create-scene page.
 */
package com.alnovia.sceneengine.llm

import android.content.Intent
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.assistant.util.TextUtil
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.support.SceneEngineSupportDataEvent
import com.alnovia.sceneengine.extern.Constants
import com.alnovia.sceneengine.extern.data.AicyEditLlmGenerateSceneData
import com.alnovia.sceneengine.extern.data.AicyLlmGenerateSceneData
import com.tencent.mars.xlog.Log

internal suspend fun LLMScriptGenerateManager.handleVoiceData(event: SceneEngineSupportDataEvent) {
        // Events with null data are ignored without any reply.
        event.data?.let { data ->
            when (data.dataType) {
                Constants.DATA_TYPE_LLM_GENERATE_SCENE -> { // 生成新场景
                    // Each create request starts with an empty mDeviceInfoList.
                    mDeviceInfoList.clear()
                    mLlmSceneData = data as AicyLlmGenerateSceneData
                    Log.d(
                        "LLMScriptGenerateManager",
                        "Receive create scene data: " + GsonCache.json.toJson(mLlmSceneData!!)
                    )
                    mCallback = event.callback

                    // create scene here
                    mLlmSceneData!!.sceneName = TextUtil.filter(mLlmSceneData!!.sceneName)

                    // For an invalid name, FAILED_WRONG_SCENE_NAME is reported and no scene is
                    // built.
                    if (!isValidSceneName(mLlmSceneData!!.sceneName)) {
                        val sessionId = mLlmSceneData!!.sessionId
                        val aicyCode = Constants.AicyLlmGenerateErrorCode.FAILED_WRONG_SCENE_NAME

                        responseData(sessionId, aicyCode, event.callback?.get())
                        return
                    }
                    // A null result from createScene is reported as FAILED_WRONG_STRUCTURE.
                    val sceneDetailInfo = createScene(mLlmSceneData!!.data, true) ?: run {
                        val sessionId = mLlmSceneData!!.sessionId
                        val aicyCode = Constants.AicyLlmGenerateErrorCode.FAILED_WRONG_STRUCTURE

                        responseData(sessionId, aicyCode, event.callback?.get())
                        return
                    }
                    Log.d("LLMScriptGenerateManager", "onReceiveVoiceData: sceneDetailInfo = $sceneDetailInfo")
                    // Tagging the scene with the session id lets a later edit request find it,
                    // since the edit branch matches stored scenes by this same field.
                    sceneDetailInfo.llmGenerateSessionId = mLlmSceneData!!.sessionId
                    // The code returned by tryStartScene is what the caller receives as the
                    // result.
                    val aicyCode = tryStartScene(true, sceneDetailInfo)
                    val sessionId = mLlmSceneData!!.sessionId

                    responseData(sessionId, aicyCode, event.callback?.get())
                    return
                }
                Constants.DATA_TYPE_LLM_EDIT_SCENE -> { // 编辑场景
                    data as AicyEditLlmGenerateSceneData
                    Log.d("LLMScriptGenerateManager", "Go to edit page: " + data.sessionId)

                    // Stored scenes are looked up in the login or logout set, matching the current
                    // account state.
                    val type =
                        if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
                    SceneDataManager.getScenes(type)?.let { scenes ->
                        val scene = scenes.firstOrNull { it.llmGenerateSessionId == data.sessionId }
                        scene?.run {
                            // 跳转 SceneEditActivity
                            val intent =
                                Intent(BaseApplication.appContext, SceneEditActivity::class.java)
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("sceneId", id)
                            BaseApplication.appContext.startActivity(intent)
                            return
                        }
                        // A match has already returned from the function, so this is null here.
                        // The elvis fallback below therefore also runs when the scene list exists
                        // but holds no scene with this session id.
                        scene
                    } ?: run {
                        // Ignored if no create request has been received yet, and ignores edits for
                        // any session other than the last create request.
                        // mLlmSceneData is lateinit: reading it before any create request throws.
                        val lastCreate = try { mLlmSceneData } catch (e: UninitializedPropertyAccessException) { null }
                        if (lastCreate == null || data.sessionId != lastCreate.sessionId) {
                            Log.d("LLMScriptGenerateManager", "onReceiveVoiceData: sessionId error")
                            return
                        }
                        // The result is kept in the shared mSceneDetailInfo field; if createScene
                        // returns null, the edit request ends with no response.
                        mSceneDetailInfo =
                            createScene(mLlmSceneData!!.data, false) ?: return
                        mSceneDetailInfo!!.llmGenerateSessionId = data.sessionId
                        Log.d("LLMScriptGenerateManager", "onReceiveVoiceData: sceneDetailInfo = $mSceneDetailInfo")
                        // 需要做 aicyCreateSceneChecker
                        val check = AvaiCheckerManager.doAicyCreateSceneCheck(mSceneDetailInfo!!)

                        // 跳转到创建场景页面并填充数据
                        val intent =
                            Intent("com.alnovia.sceneengine.CREATE_SCENE_WITH_DATA").apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        // The create-scene page is reached through its action string and also
                        // needs NEW_TASK, since it is started from the application context.
                        BaseApplication.appContext.startActivity(intent)
                        return
                    }
                }
            }
        }
    }
