package com.alnovia.sceneengine.abilityimpl

import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.alnovia.ability.server.AbilityServerStandIn
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.action
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.param
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.script
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.value
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app deep-link actions (chat, pay, music, video, ordering) and the task robot's, through the engine. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SystemServiceShadows.Launcher::class])
class AppActionAbilitiesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pm = shadowOf(app.packageManager)

    /** What the voice assistant was asked to do (AicyDoActionHelper's broadcast). */
    private fun assistantInput() = shadowOf(app).broadcastIntents
        .last { it.action == "com.meizu.voiceassistant.action.SCENE_ENGINE" && it.`package` == "com.meizu.voiceassistant" }
        .getStringExtra("input_model")!!

    @Test
    fun chatAndPayActionsAskTheVoiceAssistant() {
        // An empty value is enough for these actions, because only the intention in the
        // input_model JSON is checked. assistantInput reads the last matching broadcast, so each
        // check sees the action that ran just before it.
        action("phone_wechat_payment_in_code_action", value(""))
        assertTrue(assistantInput().contains("\"intention\":\"weixin_shoukuan\""))
        action("phone_ali_pay_ride_code_action", value(""))
        assertTrue(assistantInput().contains("\"intention\":\"zhifubao_chenchema\""))
    }

    @Test
    fun musicAndVideoShortcutActionsStartTheAppsShortcuts() {
        // shortcutsStarted is reached through SystemServiceShadows itself, not through an
        // instance, so it can still hold entries from other tests and is cleared before counting
        // this test's two.
        SystemServiceShadows.shortcutsStarted.clear()
        action("phone_cloudmusic_local_play_action", value(""))
        action("phone_youku_history_action", value(""))
        // Each recorded entry is read with the package at index 0 and the shortcut id at index 1.
        // The expected order follows the order of the two action calls.
        assertEquals(listOf("com.netease.cloudmusic" to "playLocalMusic", "com.youku.phone" to "yk_shortcut_history"),
            SystemServiceShadows.shortcutsStarted.map { it[0] to it[1] })

        // The collections action opens a VIEW intent on the constant's URI. Registering a resolve
        // info for exactly that intent gives the package manager a handler, and the started
        // activity's data must equal the same URI.
        val collections = Intent(Intent.ACTION_VIEW, Uri.parse(Constant.ActionQQMusic.QQMUSIC_COLLECTIONS.intention))
        pm.addResolveInfoForIntent(collections, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.qqmusic"; name = "com.tencent.qqmusic.Main" }
        })
        action("phone_qq_music_play_collections_action", value(""))
        assertEquals(collections.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun grabOrderActionOpensTheAppsOrderPage() {
        val pkg = "me.ele.crowdsource"
        val page = ComponentName(pkg, "me.ele.crowdsource.components.user.home.HomeActivity")
        // The package gets a launcher activity so that its main launch intent resolves to
        // HomeActivity, which is the component the test expects to be started.
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addActivityIfNotPresent(page)
        pm.addIntentFilterForActivity(page, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The App parameter is a JSON appList with one entry whose pkg is the package installed
        // above.
        action("phone_app_open_grab_order_action", """{"appList":[{"pkg":"$pkg","name":"Crowd","isSpare":false}]}""", AbilityParamConfig.App)
        assertEquals(page, shadowOf(app).nextStartedActivity.component)
    }

    /** The task agent app's task list, as its provider reports it. */
    class TaskAgentProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Whatever the query, the cursor has one row: a SendMessage task for com.tencent.mm,
         * created at time 1. chatMessageGoesToTheTaskRobot expects exactly this row back as the
         * executed task's intent and package_name.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("intent", "package_name", "create_time")).apply { addRow(arrayOf("SendMessage", "com.tencent.mm", "1")) }
        /**
         * The write and type methods do nothing: they return a null type or Uri, or 0 rows
         * changed.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** The ability server (the system app the ability SDK binds) and the task agent app, installed. */
    private fun installAbilityServer(): AbilityServerStandIn {
        val server = AbilityServerSupport.install()
        // The task agent package is installed, and its provider is registered under
        // com.alnovia.ai.taskagent.task, so queries to that authority reach TaskAgentProvider.
        pm.installPackage(PackageInfo().apply { packageName = "com.alnovia.ai.taskagent" })
        Robolectric.setupContentProvider(TaskAgentProvider::class.java, "com.alnovia.ai.taskagent.task")
        return server
    }

    private fun AbilityServerStandIn.task(): Map<String, Any> {
        // The hand-off to the server is not awaited by doAction in this test, so waitFor polls
        // until the value appears before the map is read.
        ScreenTestSupport.waitFor("the agent's task") { getValues("task_agent_execute").isNotEmpty() }
        return getValues("task_agent_execute")
    }

    @Test
    fun chatMessageGoesToTheTaskRobot() {
        val server = installAbilityServer()
        TaskRobotManager.initTaskList() // the agent's task list, read as the engine's start reads it (AbilityManager -> TaskRobotManager.init)
        // The main value (the contact "Ann") and the MESSAGE parameter declared through more are
        // both passed as params to doAction.
        AbilityHarness.ability<ActionAbility>("phone_wechat_send_message_action", AbilityLogicType.Action, AbilityParamConfig.StringType,
            more = mapOf(AbilityParamKey.MESSAGE.key to AbilityParamConfig.StringType))
            .doAction(script, mutableListOf(param(ActionAbility.ACTION_VALUE, value("Ann")),
                param(AbilityParamKey.MESSAGE.key, value("on my way"))))
        val task = server.task()
        // intent and package_name match the provider's single row, which shows the task list was
        // read and the action was matched against it.
        assertEquals("SendMessage" to "com.tencent.mm", task["intent"] to task["package_name"])
        assertTrue(task["task_params"].toString().contains("on my way"))
    }

    @Test
    fun taxiActionSendsTheDestinationToTheTaskRobot() {
        val server = installAbilityServer()
        // The Geolocation value is a JSON list of points. Only the point's name is checked for in
        // task_params.
        AbilityHarness.ability<ActionAbility>("phone_taskrobot_didi_taxi_action", AbilityLogicType.Action, AbilityParamConfig.Geolocation,
            AbilityParamKey.LOCATION.key).doAction(script, mutableListOf(param(AbilityParamKey.LOCATION.key,
            """{"value":[{"point":"Central Station","address":"1 Station Rd"}]}""")))
        val task = server.task()
        assertTrue(task["task_params"].toString().contains("Central Station"))
    }
}
