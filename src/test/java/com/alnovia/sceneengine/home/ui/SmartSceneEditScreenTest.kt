/*
 * Two checks on the scene editor. The first opens the stored scene, switches its action to off on
 * the device's page, renames the scene and saves. It then checks both the manager's scene list and
 * the stored JSON. The second calls SmartSceneActionAdapter directly to show that rebinding a
 * holder removes the not-set background left by an invalid row.
 */
package com.alnovia.sceneengine.home.ui

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.ability.SmartAbilityValue
import com.alnovia.sceneengine.home.ui.create.SmartSceneActionAdapter
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The smart-home app opens one of its stored smart scenes in the editor, which changes (its action, on the device's page, and its name) and saves it. */
@RunWith(RobolectricTestRunner::class)
class SmartSceneEditScreenTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun theStoredScenesActionIsChangedOnItsDevicesPageAndTheSceneRenamedAndSaved() {
        val edit = SmartHomeScreenSupport.openStoredScene()
        // the action "turn the air conditioner on" opens on the device's page, "on" chosen; "off" is chosen instead
        edit.findViewById<RecyclerView>(R.id.recycle_view_action).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = SmartHomeScreenSupport.picker(edit).window.decorView
        // The device page is recognised by its open-check view, which shows the current "on"
        // choice.
        assertTrue("not on the device's page", await { findAll(page, R.id.iv_open_check).isNotEmpty() })
        findAll(page, R.id.layout_close).first().performClick()
        findAll(page, R.id.btn_save).first().performClick()
        assertTrue(await { edit.findViewById<RecyclerView>(R.id.recycle_view_action).withText("关闭").isNotEmpty() })

        // The name field is a compound view, so the text goes into its inner edit_input.
        edit.findViewById<View>(R.id.et_name).findViewById<EditText>(R.id.edit_input).setText("客厅降温")
        val stored = SmartHomeScreenSupport.saveAndStored(edit)
        // The manager holds exactly one scene, under the new name, so the rename did not add a
        // second scene.
        assertEquals(listOf("客厅降温"), SmartSceneManager.getScenes().map { it.name })
        // Each stored action's value is parsed from its valueInfo JSON; "0" is the off choice made
        // on the page.
        assertEquals("客厅降温" to listOf("0"), stored.name to stored.actions.map { GsonCache.json.fromJson(it.params!![0].valueInfo, Map::class.java)["value"] })
    }

    @Test
    fun aRowBoundInTheHolderOfAnInvalidRowLosesItsNotSetBackground() {
        val adapter = SmartSceneActionAdapter()
        // One holder is created and bound twice, the way RecyclerView reuses a row for different
        // data.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.setData(arrayListOf(SmartAbilityValue().apply { isValid = false }))
        // The first bind is for an invalid action, which gives the container its not-set
        // background.
        adapter.onBindViewHolder(holder, 0)
        // recycled: a valid action that has neither params nor text
        adapter.setData(arrayListOf(SmartAbilityValue()))
        adapter.onBindViewHolder(holder, 0)
        // The background from the first bind must not remain after the holder is bound to the
        // valid action.
        assertNull(holder.layoutContainer.background)
    }
}
