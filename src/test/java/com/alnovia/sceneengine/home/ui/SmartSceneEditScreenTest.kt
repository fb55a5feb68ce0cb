package com.alnovia.sceneengine.home.ui

import android.view.View
import android.widget.EditText
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart-home app opens one of its stored smart scenes in the editor, which renames and saves it. */
@RunWith(RobolectricTestRunner::class)
class SmartSceneEditScreenTest {

    @After
    fun restoreFirstIn() {
        AssistantSpUtils.saveSpBoolean("isFirstIn", true)
    }

    @Test
    fun theStoredSceneIsRenamedAndSaved() {
        val edit = SmartHomeScreenSupport.openStoredScene()
        edit.findViewById<View>(R.id.et_name).findViewById<EditText>(R.id.edit_input).setText("客厅降温")
        val stored = SmartHomeScreenSupport.saveAndStored(edit)
        assertEquals(listOf("客厅降温"), SmartSceneManager.getScenes().map { it.name })
        assertEquals("客厅降温" to listOf("iot_havc_power"), stored.name to stored.actions.map { it.abilitySign })
    }
}
