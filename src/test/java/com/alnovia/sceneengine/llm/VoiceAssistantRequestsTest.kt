/*
 * Drives the voice assistant service through its sendData request codes, with a callback that
 * collects each answer as a string. Code 1 creates a scene from a JSON rule, a query to the scene
 * provider then lists it, and code 3 opens it in the editor. All three steps key on the session id
 * s-7, which links the created scene to the later edit request. Before each test the process state
 * is reset and the two abilities the scene uses are consented, and after it
 * ScreenTestSupport.restore runs.
 */
package com.alnovia.sceneengine.llm

import android.content.Intent
import android.net.Uri
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.SceneEditActivity
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The voice assistant: creates a voice-triggered scene, finds it through the scene provider, asks to edit it. */
@RunWith(RobolectricTestRunner::class)
class VoiceAssistantRequestsTest {

    @Before
    fun start() {
        ScreenTestSupport.freshStart()
        // These two ability signs are exactly the trigger and the action that the scene JSON below
        // names.
        ScreenTestSupport.consented("phone_voice_tts_trigger", "phone_screen_off_action")
    }

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun createQueryAndEditAVoiceScene() {
        val app = RuntimeEnvironment.getApplication()
        val answers = mutableListOf<String>()
        val (service, callback) = ScreenTestSupport.voiceAssistantService(answers)

        // Create: "when I say 晚安, turn the screen off".
        val said = JSONObject.quote("""{"value":"晚安"}""")
        // The rule is nested JSON: the trigger value is itself a quoted JSON string, and the whole
        // rule is quoted again into the request's data field.
        val voice = """{"conditions":[{"trigger":{"abilitySign":"phone_voice_tts_trigger",""" +
            """"params":[{"key":"trigger_value","oper":"=","valueInfo":$said,"paramType":2}]}}],""" +
            """"actions":[{"abilitySign":"phone_screen_off_action"}]}"""
        service.sendData(1, """{"sessionId":"s-7","sceneName":"晚安熄屏","data":${JSONObject.quote(voice)}}""", callback)
        waitFor("the create answer") { answers.isNotEmpty() }
        // The answer text doubles as the failure message, so a refused create shows what the
        // service returned; code 0 marks success.
        assertTrue(answers[0], answers[0].contains("\"code\":0"))
        // The new scene is looked up in the signed-out (LOGOUT) store by the session id sent with
        // the request. single fails if no scene or several scenes carry it.
        val scene = SceneDataManager.getScenes(SceneDataType.LOGOUT)!!.single { it.llmGenerateSessionId == "s-7" }
        assertEquals(1, scene.sceneVer) // the version the server gave the new scene

        // Query: the assistant reads the scenes its phrases start.
        app.contentResolver.query(Uri.parse("content://com.alnovia.sceneengine.provider/query_aicy_scene"), null, null, null, null)!!.use {
            // One row is expected: the voice scene with its id, its name and the phrase taken from
            // its trigger_value.
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf(scene.id, "晚安熄屏", "晚安"),
                listOf("sceneId", "sceneName", "aicyContent").map { column -> it.getString(it.getColumnIndexOrThrow(column)) })
        }

        // Edit: the scene of the session opens in the editor.
        service.sendData(3, """{"sessionId":"s-7"}""", callback)
        var started: Intent? = null
        // nextStartedActivity is consumed on each read, so the loop keeps the first non-null
        // intent in started.
        waitFor("the editor started") { started = shadowOf(app).nextStartedActivity; started != null }
        assertEquals(SceneEditActivity::class.java.name, started!!.component!!.className)
        assertEquals(scene.id, started!!.getStringExtra(SceneEditActivity.KEY_SCENE_ID))
    }
}
