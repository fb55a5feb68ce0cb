/*
 * Covers the launcher's first start under Robolectric, answering the consent dialog both ways. On
 * refusal, a SecurityManager records the status passed to System.exit and throws instead of
 * exiting. The test can then check for status 0 and that the first-start flag stayed true. On
 * agreement, it checks the flag became false and clicks each bottom-bar item in turn, idling the
 * main looper so each fragment switch completes before the shown fragment is inspected.
 */
package com.alnovia.sceneengine.assistant.ui

import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.launchAndAnswer
import com.alnovia.sceneengine.assistant.ui.fragment.MineFragment
import com.alnovia.sceneengine.assistant.ui.fragment.MySceneFragment
import com.alnovia.sceneengine.assistant.ui.fragment.RecommendSceneFragment
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.meizu.common.widget.BottomTabBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.security.Permission

/** The launcher's first start: the consent dialog, leaving on refusal, the three tabs after consent. */
@RunWith(RobolectricTestRunner::class)
class LauncherScreenTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun refusingTheConsentLeavesTheApp() {
        // Stays null unless checkExit is reached; the assertion below expects 0.
        var exitStatus: Int? = null
        val previous = System.getSecurityManager()
        // The app ends its process on refusal: the exit is caught here instead.
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check is allowed, so only the exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exitStatus = status
                throw SecurityException("exit $status")
            }
        })
        // The exit's SecurityException may come out of the launch itself, in which case no
        // activity is kept. The finally block puts the earlier manager back either way.
        val activity = try {
            launchAndAnswer(agree = false).get()
        } catch (e: SecurityException) {
            null
        } finally {
            System.setSecurityManager(previous)
        }
        assertEquals(0, exitStatus)
        // The default here is false, so true means the flag was stored as still first-in.
        assertEquals(true, AssistantSpUtils.getSpBoolean("isFirstIn", false))
        // Checked only when the launch returned before the exit was attempted.
        activity?.let { assertTrue(it.isFinishing) }
    }

    @Test
    fun afterConsentTheThreeTabsOpen() {
        val activity = launchAndAnswer(agree = true).get()
        assertEquals(false, AssistantSpUtils.getSpBoolean("isFirstIn", true))
        // The bar is reached as the parent of one of its item views.
        val bar = activity.findViewById<View>(R.id.menu_mine).parent as BottomTabBar
        for ((tab, page) in listOf(
            R.id.menu_recommend to RecommendSceneFragment::class.java,
            R.id.menu_mine to MineFragment::class.java,
            R.id.menu_myScene to MySceneFragment::class.java
        )) {
            bar.findItem(tab)!!.performClick()
            // Runs the posted fragment transaction so getCurrentFragment returns the newly chosen
            // tab.
            ShadowLooper.idleMainLooper()
            val shown = activity.getCurrentFragment()!!
            assertTrue(page.isInstance(shown) && shown.isVisible && shown.view!!.isShown)
        }
    }
}
