package com.alnovia.sceneengine.assistant.ui

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnovia.ability.server.AbilityServerStandIn
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.AbilityServerSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.layout
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.activity.AbilityPickerActivity
import com.alnovia.sceneengine.assistant.ui.activity.FeedbackActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneCreateActivity
import com.alnovia.sceneengine.assistant.ui.activity.SceneSaveActivity
import com.alnovia.sceneengine.assistant.ui.activity.ShortcutHandlerActivity
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The app-operation task: made from the editor's action picker, saved with the scene, run through the task robot. */
@RunWith(RobolectricTestRunner::class)
class AppOperationScreenTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    /** The ability server (the app authorised) and the task robot (its task policy agreed), installed. */
    private fun installTaskRobot(): AbilityServerStandIn {
        // Registers the task robot's package so the package manager reports it as installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.alnovia.ai.taskagent" })
        Robolectric.setupContentProvider(PolicyProvider::class.java, "com.alnovia.ai.taskagent.task")
        return AbilityServerSupport.install { setValue("get_app_auth_switch", "switch", "1") }
    }

    /** The task robot's provider: its task policy agreed, no tasks of its own. */
    class PolicyProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers only /policyStatus, with one row whose status is 1. Every other path gets a null
         * cursor.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? =
            if (uri.path == "/policyStatus") MatrixCursor(arrayOf("status")).apply { addRow(arrayOf(1)) } else null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Signed in and online, with the task robot and an app to pick ("Work"): the editor, with [addTrigger] done first. */
    private fun editor(addTrigger: (SceneCreateActivity) -> Unit = {}): Pair<AbilityServerStandIn, SceneCreateActivity> {
        ScreenTestSupport.freshStart()
        val server = installTaskRobot()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // The app to pick, with a label and a fixed uid. The uid is read back later as the value
        // stored in the action and sent with the task.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.work"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.work"; nonLocalizedLabel = "Work"; uid = 10123 }
        })
        val main = ComponentName("com.example.work", "com.example.work.Main")
        pm.addActivityIfNotPresent(main)
        // A MAIN/LAUNCHER filter on its activity is what lets the app appear in a list of
        // launchable apps.
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // Records consent for the manual trigger and the app-operation action, the two abilities
        // the tests use.
        ScreenTestSupport.consented("phone_manual_trigger", "phone_taskrobot_customize_app_action")
        ScreenTestSupport.signIn("ann")
        ScreenTestSupport.online()
        // Fully creates and resumes the editor. The looper is then idled so its posted start-up
        // work runs before addTrigger.
        val create = Robolectric.buildActivity(SceneCreateActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        addTrigger(create)
        return server to create
    }

    /** The operation page opened from [create]'s action picker, a trial tried first when [trial], "Work" picked. */
    private fun operationPage(create: SceneCreateActivity, trial: Boolean = false): AbilityPickerActivity {
        create.findViewById<View>(R.id.layout_add_action).performClick()
        // next() returns the activity that the click started, here the ability picker.
        val page = next(create, AbilityPickerActivity::class.java)
        val picker = page.window.decorView
        // Lays the tree out before each search, repeating until the entry appears. The click goes
        // to the text's parent row.
        waitFor("操作应用 listed") { layout(picker); picker.withText("操作应用").isNotEmpty() }
        (picker.withText("操作应用").single().parent as View).performClick()
        // The operation page is found in the picker's own window, so it replaces the list within
        // the same activity.
        waitFor("the operation page") { layout(picker); picker.findViewById<View>(R.id.et_path) != null }
        // A trial is tried before any app is chosen when asked.
        if (trial) picker.findViewById<View>(R.id.btn_try).performClick()
        ScreenTestSupport.touch(picker.findViewById(R.id.iv_bg_add)) // the app's slot, before an app is chosen
        waitFor("the app list") { layout(picker); picker.withText("Work").isNotEmpty() }
        (picker.withText("Work").single().parent as View).performClick()
        // tv_app may not exist yet, hence the safe call. The wait ends when it shows the picked
        // app's label.
        waitFor("the app shown on the operation page") { layout(picker); picker.findViewById<TextView>(R.id.tv_app)?.text == "Work" }
        return page
    }

    /** The operation page of [operationPage], [name] and [path] typed, save pressed. */
    private fun saveOperation(create: SceneCreateActivity, name: String, path: String): AbilityPickerActivity {
        val page = operationPage(create)
        val picker = page.window.decorView
        // The name field is a wrapper view, so its inner EditText takes the text. The path is a
        // plain EditText.
        picker.findViewById<com.meizu.common.widget.MzEditInputView>(R.id.et_name).editText.setText(name)
        picker.findViewById<EditText>(R.id.et_path).setText(path)
        // Save turns enabled only once the page has what it needs, so the test waits for that.
        waitFor("save enabled") { layout(picker); picker.findViewById<View>(R.id.btn_save).isEnabled }
        picker.findViewById<View>(R.id.btn_save).performClick()
        // Runs the save's posted work so any dialog it opens is showing before the check that
        // follows.
        ShadowLooper.idleMainLooper()
        // the task robot's acceleration, offered on the first save only: not now
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.withText("暂不开启")?.singleOrNull()?.performClick()
        return page
    }

    @Test
    fun anOperationIsSavedWithTheSceneAndRunByTheTaskRobot() {
        // The scene's trigger is the manual-run condition, added from the condition slot's picker
        // before the action is made.
        val (server, create) = editor { create -> // run by hand
            create.findViewById<View>(R.id.layout_add_condition).findViewById<View>(R.id.layout_add).performClick()
            val picker = next(create, AbilityPickerActivity::class.java).window.decorView
            waitFor("手动执行 listed") { layout(picker); picker.withText("手动执行").isNotEmpty() }
            (picker.withText("手动执行").single().parent as View).performClick()
            ShadowLooper.idleMainLooper()
        }
        val page = saveOperation(create, "打卡", "打开首页，点击打卡")
        // The page finishing means the operation was checked and accepted.
        waitFor("the operation checked") { page.isFinishing }
        val editor = create.window.decorView
        waitFor("the action in the editor") { layout(editor); editor.withText("打开首页，点击打卡").isNotEmpty() }
        // The scene saved.
        create.findViewById<View>(R.id.btn_save).performClick()
        val save = next(create, SceneSaveActivity::class.java)
        save.findViewById<CommonEditInputView>(R.id.et_name).editText.setText("上班打卡")
        save.findViewById<View>(R.id.btn_save).performClick()
        // Signed in, so the scene is looked for among the LOGIN scenes. The wait ends once one is
        // named as typed.
        waitFor("the scene stored") { SceneDataManager.getScenes(SceneDataType.LOGIN)!!.any { it.name == "上班打卡" } }
        val scene = SceneDataManager.getScenes(SceneDataType.LOGIN)!!.single()
        // The one script's one pre-match group holds the action as its only true-branch act.
        val action = scene.scripts!!.single().scriptFlow!!.actPreMatchGroups!!.single().trueActs!!.single()
        assertEquals("phone_taskrobot_customize_app_action", action.abilitySign)
        // Maps each param's key to its valueInfo parsed as a JSON object.
        val params = action.params!!.associate { it.key to JsonParser.parseString(it.valueInfo).asJsonObject }
        val uid = RuntimeEnvironment.getApplication().packageManager.getApplicationInfo("com.example.work", 0).uid
        // The app package sits in the first entry of app_pkg's appList, and the uid is stored as a
        // string.
        assertEquals(listOf("打卡", "打开首页，点击打卡", "com.example.work", "$uid"), listOf(params["action_value"]!!["value"].asString,
            params["app_path"]!!["value"].asString, params["app_pkg"]!!["appList"].asJsonArray[0].asJsonObject["pkg"].asString,
            params["uid"]!!["value"].asString))
        // Run from a desktop shortcut, once the engine holds the scene (the save starts it, then the store's add again):
        // the task goes to the task robot.
        waitFor("the scene started") {
            // Two start logs are needed, as the existing comment explains. Running the shortcut
            // earlier would race the engine.
            ShadowLog.getLogsForTag("AbilityManager").count { it.msg == "startMyScene: successfully started scene 上班打卡" } >= 2
        }
        // Runs the scene as a desktop shortcut tap would, by scene id.
        Robolectric.buildActivity(ShortcutHandlerActivity::class.java, Intent(ShortcutHandlerActivity.ACTION_DESKTOP_SHORTCUT_CLICK)
            .putExtra(ShortcutHandlerActivity.EXTRA_SCENE_ID, scene.id)).setup()
        waitFor("the task sent") { server.getValues("task_agent_execute").isNotEmpty() }
        val task = server.getValues("task_agent_execute")
        // Here uid is compared as a number, unlike the string stored in the action.
        // is_trying_by_scene_engine is false because this is a real run, not a trial.
        assertEquals(listOf("user_custom_ui_agent_execute", "com.example.work", "打开首页，点击打卡", "上班打卡", uid, false),
            listOf("intent", "package_name", "query", "title", "uid", "is_trying_by_scene_engine").map { task[it] })
    }

    /** A name or a path that the sensitive-word check refuses is told in a dialog, and the operation stays unsaved. */
    @Test
    fun aRefusedNameOrPathIsNotSaved() {
        val create = editor().second
        fun refused(page: AbilityPickerActivity, tip: String) {
            // Waits until the latest showing dialog contains the expected tip.
            waitFor(tip) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.withText(tip)?.isNotEmpty() == true }
            assertFalse(page.isFinishing)
            // Finishes the page so the next saveOperation opens a fresh picker from the editor.
            page.finish()
        }
        // First a name holding a refused word with a valid path, then a valid name with a refused
        // word in the path. Each has its own tip.
        refused(saveOperation(create, "赌博打卡", "打开首页，点击打卡"), "操作名称不符合规范，请修改后重试")
        refused(saveOperation(create, "打卡", "打开首页，点击毒品"), "操作步骤涉及敏感词汇不符合规范，请修改后重试")
    }

    /** A trial tried, then the app chosen: cancel still opens the feedback on the trial. */
    @Test
    fun cancelAfterATrialAndTheAppChosenOpensTheFeedback() {
        // The trial is tried before the app is picked, in operationPage's order.
        val page = operationPage(editor().second, trial = true)
        // findAll with single() asserts that the page has exactly one cancel button.
        ScreenTestSupport.findAll(page.window.decorView, R.id.btn_cancel).single().performClick()
        // next() here asserts that the cancel started FeedbackActivity from the operation page.
        next(page, FeedbackActivity::class.java)
    }
}
