/*
 * Tests the single-choice picker with the options Silent, Ring and Vibrate, carrying the values
 * "0", "1" and "2". picker() builds the component on a fresh activity, with an optional saved
 * value and a Recorder attached, then lays out the value list so its rows exist. The test opens it
 * with "1" saved, expects three rows, and checks that onConfirm hands back key "mode" with value
 * "1".
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.component

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamSelectedCallback
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.ChooseConfItem
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.DefChooseConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The single-choice parameter picker: the saved choice starts checked and confirm hands it on (a tapped one: SceneEditorScreenTest). */
@RunWith(RobolectricTestRunner::class)
class SinglePickerComponentTest {

    /**
     * Keeps every onValidData flag in arrival order, and the data of the last onSelected call.
     */
    private class Recorder : IAbilityParamSelectedCallback {
        val valid = mutableListOf<Boolean>()
        var selected: AbilityValueParams? = null
        override fun onValidData(key: String?, valid: Boolean) {
            this.valid.add(valid)
        }
        override fun onSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
            selected = data
        }
        /**
         * Cancelling is not exercised, so it records nothing.
         */
        override fun onCancel() {}
    }

    /**
     * Returns the component, its value list after layout, and the Recorder, for the test to act on
     * and inspect.
     */
    private fun picker(saved: String?): Triple<SinglePickerComponent, RecyclerView, Recorder> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val param = CtrParam(name = "Ring mode", key = "mode").apply {
            abilityParam = AbilityParam(0, "mode", DefChooseConfParam().apply {
                // Each item pairs a shown name with the value string written to the result; the
                // second item carries "1".
                items = listOf(ChooseConfItem("Silent", "0"), ChooseConfItem("Ring", "1"), ChooseConfItem("Vibrate", "2"))
            }, StringValue::class)
        }
        // With no saved value, the default is null. Otherwise its valueInfo is JSON of the same
        // shape that chosen() parses, e.g. saved "1" gives {"value":"1"}.
        val default = saved?.let { AbilityValueParams().apply { key = "mode"; valueInfo = "{\"value\":\"$it\"}" } }
        val component = SinglePickerComponent(activity)
        component.setParam(activity, param, SimpleBaseAbility(AbilityInfo()), default, SceneDevice())
        val recorder = Recorder()
        // The callback is added after setParam, so any signal sent during setParam is not
        // recorded.
        component.addParamSelectedCallback(recorder)
        activity.setContentView(component)
        // Runs the work posted to the main looper, such as adapter updates, before the list is
        // measured.
        shadowOf(Looper.getMainLooper()).idle()
        val list = component.findViewById<RecyclerView>(R.id.rv_value)
        // A RecyclerView creates child rows only during layout. At 1080 wide, with up to 1920
        // high, all three rows fit, so childCount counts every option.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return Triple(component, list, recorder)
    }

    /**
     * The !! fails if onConfirm did not reach onSelected; the value comes from the JSON in
     * valueInfo.
     */
    private fun chosen(recorder: Recorder) =
        GsonCache.json.fromJson(recorder.selected!!.valueInfo, StringValue::class.java).value

    @Test
    fun theSavedChoiceIsConfirmedUnchanged() {
        val (component, list, recorder) = picker(saved = "1")
        assertEquals(3, list.childCount)
        component.onConfirm()
        // The saved choice is confirmed as-is, with no tap in between.
        assertEquals("1", chosen(recorder))
        assertEquals("mode", recorder.selected!!.key)
    }
}
