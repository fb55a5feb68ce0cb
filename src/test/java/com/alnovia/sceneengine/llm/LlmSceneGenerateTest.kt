package com.alnovia.sceneengine.llm

import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.engine.script.event.FirstInitAutuorisationEvent
import android.content.Intent
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.support.ISceneEngineCallback
import com.alnovia.sceneengine.support.ISceneEngineServices
import com.alnovia.sceneengine.engine.support.SceneEngineSupportService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBinder
import org.robolectric.shadows.ShadowLooper

/** The voice assistant hands a model-generated scene to the support service; it is built and created on the server. */
@RunWith(RobolectricTestRunner::class)
class LlmSceneGenerateTest {

    /** AssistantSpUtils keeps its preferences for the process: the next test's app starts before consent again. */
    @After
    fun restoreFirstIn() {
        AssistantSpUtils.saveSpBoolean("isFirstIn", true)
    }

    private fun waitFor(ms: Long, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertTrue("not within $ms ms", done())
    }

    @Test
    fun aGeneratedSceneIsCreatedAndTheCallerAnswered() {
        val app = RuntimeEnvironment.getApplication()
        AssistantSpUtils.saveSpBoolean("isFirstIn", false)
        EventBus.getDefault().post(FirstInitAutuorisationEvent().apply { isAuthorisation = true })
        waitFor(10000) { AbilityManager.getAllAbilities().any { it.abilitySign == "phone_screen_off_action" } }

        val intent = Intent("com.alnovia.sceneengine.engine.support_ACTION")
        val service = ISceneEngineServices.Stub.asInterface(
            Robolectric.buildService(SceneEngineSupportService::class.java, intent).create().get().onBind(intent)
        )
        ShadowBinder.setCallingUid(10123)
        shadowOf(app.packageManager).setPackagesForUid(10123, "com.alnovia.voice")
        shadowOf(app).grantPermissions("com.alnovia.sceneengine.engine.ACCESS_SUPPORT_SERVICE")
        val answers = mutableListOf<String>()
        val callback = object : ISceneEngineCallback.Stub() {
            override fun onDataResp(type: Int, data: String) {
                answers.add(data)
            }
        }
        val voice = """{"conditions":[{"trigger":{"abilitySign":"phone_manual_trigger"}}],""" +
            """"actions":[{"abilitySign":"phone_screen_off_action"}]}"""
        val request = """{"sessionId":"s-9","sceneName":"睡前熄屏","data":${org.json.JSONObject.quote(voice)}}"""
        service.sendData(1, request, callback)

        waitFor(10000) { answers.isNotEmpty() }
        assertTrue(answers[0], answers[0].contains("\"code\":0"))
        val scene = SceneDataManager.getScenes(SceneDataType.LOGOUT)!!.single { it.llmGenerateSessionId == "s-9" }
        assertEquals("睡前熄屏", scene.name)
    }
}
