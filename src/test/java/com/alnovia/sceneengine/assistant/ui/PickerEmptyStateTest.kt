package com.alnovia.sceneengine.assistant.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.assistant.ui.abilityui.component.AlarmPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.BluetoothPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.CalendarPickerComponent
import com.alnovia.sceneengine.assistant.ui.abilityui.component.WifiPickerComponent
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.BaseAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.BluetoothConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.WifiConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.AlarmValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.CalendarEventValueParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.WifiValueParam
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import com.meizu.common.widget.MzPAGEmptyLayout
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.common.WiFiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/** The pickers of alarms, Bluetooth devices, calendar events and Wi-Fi show their empty state when the phone has none. */
@RunWith(RobolectricTestRunner::class)
class PickerEmptyStateTest {

    private fun showsEmpty(make: (AppCompatActivity) -> BaseAbilityParamComponent<*, *>, conf: Any, value: KClass<*>, hint: Int) {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val param = CtrParam(name = "p", key = "action_value").apply {
            @Suppress("UNCHECKED_CAST")
            abilityParam = AbilityParam(0, "action_value", conf as com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam,
                value as KClass<out com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam>)
        }
        val component = make(activity)
        component.setParam(activity, param, SimpleBaseAbility(AbilityInfo()), null, SceneDevice())
        activity.setContentView(component) // attached: the picker loads its list
        val empty = component.findViewById<MzPAGEmptyLayout>(R.id.emptyLayout)
        waitFor("${component.javaClass.simpleName}'s empty state") { empty.hintView.text.isNotEmpty() }
        assertEquals(activity.getString(hint), empty.hintView.text.toString())
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(View.GONE, component.findViewById<View>(R.id.rv_value).visibility)
    }

    @Test
    fun emptyListsShowTheEmptyState() {
        showsEmpty({ AlarmPickerComponent(it) }, EmptyConfParam(), AlarmValueParam::class, R.string.empty_alarm)
        showsEmpty({ BluetoothPickerComponent(it) }, BluetoothConfParam(), BluetoothValueParam::class, R.string.empty_ble_device)
        showsEmpty({ CalendarPickerComponent(it) }, EmptyConfParam(), CalendarEventValueParam::class, R.string.empty_calendar_event)
        WiFiManager.init(BaseApplication.appContext) // as the engine's Wi-Fi abilities do when they start
        showsEmpty({ WifiPickerComponent(it) }, WifiConfParam(), WifiValueParam::class, R.string.empty_wifi_list)
    }
}
