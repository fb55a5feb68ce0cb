/*
 * Loads a stored scene whose only action is the air conditioner's swing, opens it in the editor,
 * and picks "off" on the device's page. The server lists the swing ability, but the page does not
 * offer it. Saving on the page replaces the action in the editor's list. The test reads the result
 * back as the row's text.
 */
package com.alnovia.sceneengine.home.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.await
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.findAll
import com.alnovia.sceneengine.assistant.ui.withText
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.home.ui.edit.SmartSceneEditActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A stored action of the air conditioner that its page does not list (its swing) is replaced there by "off". */
@RunWith(RobolectricTestRunner::class)
class SmartDevicePageTest {

    @After
    fun restore() = ScreenTestSupport.restore()

    @Test
    fun anActionThePageDoesNotListIsReplacedOnItAndSaved() {
        // A swing action with logic type 3 and value 1, in the same shape acPower produces but
        // with a different sign.
        val swing = """{"devChannel":"Midea","devId":"ac-1","abilitySign":"iot_havc_swing","abilityName":"空调摆风",
            "abilityLogicType":3,"params":[{"key":"swing","oper":"==","valueInfo":"{\"value\":\"1\"}","paramType":1}]}"""
        // The extra ability starts with a comma because loadStoredScene appends it after the power
        // ability inside the server's ability array.
        SmartHomeScreenSupport.loadStoredScene(
            """{"id":"77","name":"回家开空调","executeType":2,"triggers":[{"abilities":[${SmartHomeScreenSupport.acPower(2, 1)}]}],"actions":[$swing]}""",
            """,{"formalAbilitySign":"iot_havc_swing","abilityName":"空调摆风","devTypeId":7,"abilityLogicTypes":[3]}""")
        val edit = Robolectric.buildActivity(SmartSceneEditActivity::class.java,
            Intent(BaseApplication.appContext, SmartSceneEditActivity::class.java).putExtra("scene_id", "77")).setup().get()
        val actions = edit.findViewById<RecyclerView>(R.id.recycle_view_action)
        // Before anything is clicked, the editor lists the one stored action.
        assertTrue(await { SmartHomeScreenSupport.actionCount(edit) == 1 })

        // Clicking the row opens the picker on the device page for that action.
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = SmartHomeScreenSupport.picker(edit).window.decorView
        // The close option's view being present shows the device page is up.
        assertTrue("not on the device's page", await { findAll(page, R.id.layout_close).isNotEmpty() })
        findAll(page, R.id.layout_close).first().performClick()
        findAll(page, R.id.btn_save).first().performClick()
        // Waits up to 3000 ms for the row to show the off text that replaced the swing action.
        assertTrue("not saved", await(3000) { actions.withText("关闭").isNotEmpty() })
    }
}
