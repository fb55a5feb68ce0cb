package com.alnovia.sceneengine.llm

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The voice assistant hands a model-generated scene to the support service; it is built and created on the server. */
@RunWith(RobolectricTestRunner::class)
class LlmSceneGenerateTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun aGeneratedSceneIsCreatedAndTheCallerAnswered() {
        ScreenTestSupport.consented("phone_manual_trigger", "phone_screen_off_action")
        val answers = mutableListOf<String>()
        val (service, callback) = ScreenTestSupport.voiceAssistantService(answers)
        val voice = """{"conditions":[{"trigger":{"abilitySign":"phone_manual_trigger"}}],""" +
            """"actions":[{"abilitySign":"phone_screen_off_action"}]}"""
        val request = """{"sessionId":"s-9","sceneName":"睡前熄屏","data":${org.json.JSONObject.quote(voice)}}"""
        service.sendData(1, request, callback)

        waitFor("the create answer") { answers.isNotEmpty() }
        assertTrue(answers[0], answers[0].contains("\"code\":0"))
        val scene = SceneDataManager.getScenes(SceneDataType.LOGOUT)!!.single { it.llmGenerateSessionId == "s-9" }
        assertEquals("睡前熄屏", scene.name)
    }
}
