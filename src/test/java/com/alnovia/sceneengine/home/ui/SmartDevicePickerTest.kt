/*
 * Adds an action for the user's device through the picker and checks what gets stored. It starts
 * from the stored scene that has one power-on action. It then goes from the smart-device category
 * to the device's page, picks off and saves, so the editor holds two actions. saveAndStored then
 * reads the single stored scene back.
 */
package com.alnovia.sceneengine.home.ui

import android.view.View
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.tap
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.utils.GsonCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart picker lists the user's devices (from the ability server); one device's action is picked into a scene. */
@RunWith(RobolectricTestRunner::class)
class SmartDevicePickerTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun anActionOnTheUsersDeviceIsPickedAndSaved() {
        val edit = SmartHomeScreenSupport.openStoredScene()
        tap(edit.findViewById(R.id.layout_add_action))
        val root = SmartHomeScreenSupport.picker(edit).window.decorView
        assertTrue(await { root.withText("智慧设备").isNotEmpty() })
        (root.withText("智慧设备").first().parent as View).performClick()
        // The device name appears only after the category is opened and the server's device list
        // has loaded.
        assertTrue("no device listed", await { root.withText("客厅空调").isNotEmpty() })
        (root.withText("客厅空调").first().parent as View).performClick()
        assertTrue("no device page", await { findAll(root, R.id.layout_close).isNotEmpty() })
        // Choosing the close option gives the new action the value 0.
        findAll(root, R.id.layout_close).first().performClick()
        findAll(root, R.id.btn_save).first().performClick()
        assertTrue(await { SmartHomeScreenSupport.actionCount(edit) == 2 })

        val stored = SmartHomeScreenSupport.saveAndStored(edit)
        // Values come back in list order: the stored power-on action ("1") stays first and the new
        // off action ("0") is added after it.
        assertEquals(listOf("1", "0"), stored.actions.map { GsonCache.json.fromJson(it.params!![0].valueInfo, Map::class.java)["value"] })
        // The added action carries the device id of the device the server listed.
        assertEquals("ac-1", stored.actions[1].devId)
    }
}
