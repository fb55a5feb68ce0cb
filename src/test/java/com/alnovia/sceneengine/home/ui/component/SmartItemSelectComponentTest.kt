/*
 * Robolectric tests of SmartItemSelectComponent, hosted in a bare AppCompatActivity. setData takes
 * a label, a DefChooseConfParam with its items and default value, and a listener. The first test
 * records each onSelect call as the shown text paired with the value that Gson reads from
 * valueInfo. It checks that setData reports the default and that clicking a button in ll_container
 * replaces it. The second test finds highlighted buttons by the drawable their background was
 * created from, and checks that a second setData moves the highlight.
 */
package com.alnovia.sceneengine.home.ui.component

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A smart-home device's choice buttons: the device's default is reported at once, a tapped button replaces it. */
@RunWith(RobolectricTestRunner::class)
class SmartItemSelectComponentTest {

    @Test
    fun theDefaultIsReportedAndATappedChoiceReplacesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val component = SmartItemSelectComponent(activity)
        activity.setContentView(component)
        val reported = mutableListOf<Pair<String, String?>>()
        component.setData("Mode", DefChooseConfParam().apply {
            items = listOf(ChooseConfItem("Cool", "1"), ChooseConfItem("Heat", "2"), ChooseConfItem("Fan", "3"))
            defValue = "2"
        }, object : SmartValueSelectListener {
            override fun onSelect(valueShow: String, valueInfo: String) {
                // valueInfo arrives as JSON, and decoding it as StringValue keeps only the chosen
                // item's value, e.g. "2" for Heat.
                reported.add(valueShow to GsonCache.json.fromJson(valueInfo, StringValue::class.java).value)
            }
        })
        // Exactly one report exists before any tap: setData itself announced defValue "2", which
        // is the item Heat.
        assertEquals(listOf("Heat" to "2"), reported)

        val buttons = component.findViewById<LinearLayout>(R.id.ll_container)
        assertEquals(3, buttons.childCount)
        // Child 2 is the third item, Fan with value "3". Its click must both report that item and
        // rewrite tv_value.
        buttons.getChildAt(2).performClick()
        assertEquals("Fan" to "3", reported.last())
        assertEquals("Fan", component.findViewById<TextView>(R.id.tv_value).text.toString())
    }

    @Test
    fun theDefaultsButtonIsTheHighlightedOneAlsoWhenTheComponentIsSetAgain() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val component = SmartItemSelectComponent(activity)
        activity.setContentView(component)
        val listener = object : SmartValueSelectListener {
            override fun onSelect(valueShow: String, valueInfo: String) {}
        }
        val buttons = component.findViewById<LinearLayout>(R.id.ll_container)
        // A button counts as highlighted when its background drawable was created from
        // circle_blue_shape. The result is the list of those buttons' indices.
        fun highlighted() = (0 until buttons.childCount).filter {
            shadowOf(buttons.getChildAt(it).background).createdFromResId == R.drawable.circle_blue_shape
        }
        component.setData("Mode", DefChooseConfParam().apply {
            items = listOf(ChooseConfItem("Cool", "1"), ChooseConfItem("Heat", "2"))
            defValue = "2"
        }, listener)
        // defValue "2" belongs to the second item, so index 1 is the only highlighted button.
        assertEquals(listOf(1), highlighted())

        component.setData("Mode", DefChooseConfParam().apply {
            items = listOf(ChooseConfItem("Cool", "1"), ChooseConfItem("Heat", "2"))
            defValue = "1"
        }, listener)
        assertEquals("Cool", component.findViewById<TextView>(R.id.tv_value).text.toString())
        // After the second setData only index 0 is highlighted, so the earlier highlight at index
        // 1 must not carry over to the rebuilt buttons.
        assertEquals(listOf(0), highlighted())
    }
}
