/*
 * Tests sharing a scene and adding it back by its share code. The test signs in as "alice", opens
 * the recommended-scene page for "rec1", taps share, and reads the code from the dialog.
 * Confirming the dialog must put text on the clipboard that starts with share_scene_context_head
 * and contains that code. The test then drains the started-activity queue and pauses and resumes
 * the launcher. After that it expects a new RecommendEditActivity intent whose page shows the same
 * code, and adding it must raise the count of LOGIN scenes.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.signIn
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Sharing a scene from its page (a share code, copied), and My scenes opening the copied code's scene to add it. */
@RunWith(RobolectricTestRunner::class)
class ShareScreenTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun aSharedSceneIsCopiedAsItsCodeAndAddedByThatCode() {
        online()
        val app = RuntimeEnvironment.getApplication()
        // The controller is kept, not just its activity, so the launcher can be paused and resumed
        // after the copy.
        val launcher = launchAndAnswer()
        signIn("alice")
        // the scene's abilities: the add checks them against the catalogue
        ScreenTestSupport.abilitiesLoaded("phone_battery_power_trigger", "phone_notification_action")
        val page = Robolectric.buildActivity(RecommendEditActivity::class.java,
            Intent(app, RecommendEditActivity::class.java).putExtra(RecommendEditActivity.KEY_RECOMMEND_BANNER_SCENE_ID, "rec1")).setup().get()
        val share = page.findViewById<View>(R.id.menu_item_share)
        val name = page.findViewById<TextView>(R.id.tv_scene_name)
        // The page loads its scene asynchronously; share is only tapped once the button is shown
        // and the name is filled.
        assertTrue("scene not shown", await(20000) { share.isShown && name.text.isNotEmpty() })
        share.performClick()
        // The dialog is recognised by its tv_share_code view, not merely by being the latest
        // dialog.
        assertTrue("no share dialog", await(20000) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_share_code) != null })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val code = dialog.findViewById<TextView>(R.id.tv_share_code)!!.text.toString()
        assertTrue(code.isNotEmpty())
        // Idling after the click lets work posted to the main looper run before the clipboard is
        // read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The !! fails here if nothing was copied.
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith(app.getString(R.string.share_scene_context_head)) && clip.contains(code))

        // Back on My scenes, the copied text opens the shared scene's page by its code; adding it stores it.
        while (shadowOf(app).nextStartedActivity != null) Unit
        launcher.pause().resume()
        var opened: Intent? = null
        // opened is assigned inside the condition, so the intent found on the successful poll
        // outlives the wait.
        assertTrue("page not opened", await { opened = shadowOf(app).nextStartedActivity; opened != null })
        assertEquals(RecommendEditActivity::class.java.name, opened!!.component!!.className)
        val byCode = Robolectric.buildActivity(RecommendEditActivity::class.java, opened).setup().get()
        // A null scene list counts as zero, so the comparison still works when the user has no
        // scenes yet.
        val before = SceneDataManager.getScenes(SceneDataType.LOGIN)?.size ?: 0
        // The page opened by code shows the same share code once it has loaded; create is tapped
        // only then.
        assertTrue(await { byCode.findViewById<TextView>(R.id.tv_share_code).text.toString() == code })
        byCode.findViewById<View>(R.id.btn_create_scene).performClick()
        // The count must rise strictly; saving an existing scene again would not pass.
        assertTrue("not added", await { (SceneDataManager.getScenes(SceneDataType.LOGIN)?.size ?: 0) > before })
    }
}
