/*
 * Checks that the ability picker stays on a device's page when the activity is recreated. The test
 * opens the stored scene, taps add action, and builds the activity the editor started from its
 * intent. It then walks from the smart-device category to the device's page and calls recreate on
 * the controller. The page is recognised by its close-option view being present and the ability
 * list being hidden.
 */
package com.alnovia.sceneengine.home.ui

import android.app.Activity
import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.tap
import com.alnovia.sceneengine.assistant.ui.withText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The smart picker, on a device's page, is recreated (a configuration change) and stays on that page. */
@RunWith(RobolectricTestRunner::class)
class SmartAbilityPickerRecreateTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun theDevicesPageStaysAfterThePickerIsRecreated() {
        val edit = SmartHomeScreenSupport.openStoredScene()
        tap(edit.findViewById(R.id.layout_add_action))
        assertTrue(await { shadowOf(edit).peekNextStartedActivity() != null })
        val intent = shadowOf(edit).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val picker = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        val root = picker.get().window.decorView
        // The matching text view sits inside the clickable row, so the click is sent to its
        // parent.
        assertTrue(await { root.withText("智慧设备").isNotEmpty() })
        (root.withText("智慧设备").first().parent as View).performClick()
        assertTrue("no device listed", await { root.withText("客厅空调").isNotEmpty() })
        (root.withText("客厅空调").first().parent as View).performClick()
        assertTrue("no device page", await { findAll(root, R.id.layout_close).isNotEmpty() })

        picker.recreate()
        val again = picker.get().window.decorView
        // After recreation the device page may take time to come back, so the wait is longer here.
        assertTrue("device page left", await(3000) { findAll(again, R.id.layout_close).isNotEmpty() })
        // The ability list may still be in the view hierarchy, but no part of it may be shown
        // while the device page is up.
        assertTrue(findAll(again, R.id.rv_ability).none { it.isShown })
    }
}
