/*
 * Drives the Discover tab under Robolectric, from the intent that opens it, through a category's
 * detail page, to the edit screen whose button adds a recommended scene to the LOGOUT scene list.
 * Both tests take the same path: go online, launch and answer the consent, mark the recommended
 * scenes' abilities as loaded, wait for the category titles, touch the first title, open a scene
 * card, then press the add button. The LOGOUT count is read just before the add and compared after
 * it. Each test therefore depends only on how much the list grows, not on its starting size.
 */
package com.alnovia.sceneengine.assistant.ui

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.online
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import com.alnovia.sceneengine.assistant.ui.activity.RecommendEditActivity
import com.alnovia.sceneengine.assistant.ui.activity.RecommendSortDetailActivity
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneFragment
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Discover tab, started as the app starts it: recommended scenes, a category's page, adding a scene. */
/** A tall screen, so that the whole list is laid out. */
@Config(qualifiers = "h2400dp")
@RunWith(RobolectricTestRunner::class)
class DiscoverScreenTest {

    /**
     * JUnit runs this after every test in the class, whether the test passed or failed.
     */
    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun aRecommendedSceneOfACategoryIsAddedToMyScenes() {
        online()
        // get() gives the AssistantActivity that the recommend-tab action started.
        val activity = launchAndAnswer(Intent(AssistantActivity.ACTION_SHOW_RECOMMEND_TAB)).get()
        // The default passed is true, so this assertion passes only if the flag was actually
        // written as false after the consent.
        assertEquals(false, AssistantSpUtils.getSpBoolean("isFirstIn", true))
        // the recommended scenes' abilities: the add checks them against the catalogue, pulled one by one after the consent
        ScreenTestSupport.abilitiesLoaded("phone_battery_power_trigger", "phone_notification_action", "phone_manual_trigger",
            "phone_zen_mode_action", "phone_ring_mode_action", "phone_battery_charging_trigger", "phone_eye_protect_mode_action")
        // The cast throws if the action opened another tab, so it also checks that the intent
        // chose the recommend tab.
        val fragment = activity.getCurrentFragment() as RecommendSceneFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recommend_recycler)
        // The categories load asynchronously, so await polls until at least one title row is found
        // in the list and returns whether that happened.
        val shown = await { findAll(list, R.id.ll_title).isNotEmpty() }
        // The failure message lists each adapter position's view type and how many children were
        // laid out. This tells an empty adapter apart from rows that exist but were not laid out,
        // which the tall screen of the @Config is there to avoid.
        assertTrue("no categories shown: ${(0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) }}, ${list.childCount} laid out", shown)

        // The user taps the category's title where it is drawn: the touch lands on the title row that opens its page.
        val title = findAll(list, R.id.ll_title).first().requireViewById<TextView>(R.id.tv_title)
        ScreenTestSupport.touch(title)
        // next returns the activity started from the launcher, typed as the category page. The
        // title check then ties that page to the tapped category.
        val detail = next(activity, RecommendSortDetailActivity::class.java)
        assertEquals(title.text.toString(), detail.supportActionBar!!.title.toString())
        val cards = detail.findViewById<RecyclerView>(R.id.rv_scenes)
        // The cards arrive after the page opens, so they are awaited before the first one is
        // clicked.
        assertTrue("the category shows no scenes", await { findAll(cards, R.id.card_view).isNotEmpty() })
        findAll(cards, R.id.card_view).first().performClick()

        val edit = next(detail, RecommendEditActivity::class.java)
        // The count is taken on the edit screen, before the add, so scenes stored earlier do not
        // matter. A null list counts as zero.
        val before = SceneDataManager.getScenes(SceneDataType.LOGOUT)?.size ?: 0
        val add = edit.findViewById<Button>(R.id.btn_create_scene)
        add.performClick()
        // Any growth passes here; the second test is the one that demands exactly one new scene.
        assertTrue("not added to My scenes", await { (SceneDataManager.getScenes(SceneDataType.LOGOUT)?.size ?: 0) > before })
        // The edit screen is expected to finish once the add succeeds.
        assertTrue(await { edit.isFinishing })
    }

    @Test
    fun aQuickSecondTapOnAddAddsTheSceneOnce() {
        online()
        val activity = launchAndAnswer(Intent(AssistantActivity.ACTION_SHOW_RECOMMEND_TAB)).get()
        ScreenTestSupport.abilitiesLoaded("phone_battery_power_trigger", "phone_notification_action", "phone_manual_trigger",
            "phone_zen_mode_action", "phone_ring_mode_action", "phone_battery_charging_trigger", "phone_eye_protect_mode_action")
        val list = (activity.getCurrentFragment() as RecommendSceneFragment).requireView().findViewById<RecyclerView>(R.id.recommend_recycler)
        assertTrue(await { findAll(list, R.id.ll_title).isNotEmpty() })
        ScreenTestSupport.touch(findAll(list, R.id.ll_title).first().requireViewById<TextView>(R.id.tv_title))
        val detail = next(activity, RecommendSortDetailActivity::class.java)
        val cards = detail.findViewById<RecyclerView>(R.id.rv_scenes)
        // At least two cards are needed, or last() would be the same card as first().
        assertTrue(await { findAll(cards, R.id.card_view).size > 1 })
        findAll(cards, R.id.card_view).last().performClick() // another scene than the case above adds

        val edit = next(detail, RecommendEditActivity::class.java)
        val before = SceneDataManager.getScenes(SceneDataType.LOGOUT)?.size ?: 0
        // The user taps Add twice in quick succession, while the first save is still running.
        val add = edit.findViewById<Button>(R.id.btn_create_scene)
        // No looper idle runs between the two touches, so both reach the button before the screen
        // can react to the first.
        ScreenTestSupport.touch(add)
        ScreenTestSupport.touch(add)
        assertTrue(await { edit.isFinishing })
        // Waits up to 3000 ms and ignores the result. If the add went through twice, the count
        // would reach before + 2 and the wait would end early. Otherwise the full grace period
        // passes before the exact count is checked.
        await(3000) { (SceneDataManager.getScenes(SceneDataType.LOGOUT)?.size ?: 0) > before + 1 }
        // Exactly one new scene: with before = 5, a double add would leave 7 here instead of 6.
        assertEquals(before + 1, SceneDataManager.getScenes(SceneDataType.LOGOUT)?.size ?: 0)
    }
}
