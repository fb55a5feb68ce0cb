package com.alnovia.sceneengine.assistant.ui.abilityui.component

import com.alnovia.sceneengine.abilityimpl.AbilityHarness.fixAt
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.gpsAsked
import com.alnovia.sceneengine.abilityimpl.AbilityHarness.startAMapOnce
import androidx.appcompat.app.AppCompatActivity
import com.alnovia.sceneengine.abilityimpl.AbilityHarness
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.abilityimpl.ability.map.AddressInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.LatLonPointInfo
import com.alnovia.sceneengine.abilityimpl.ability.map.LocationInfo
import com.alnovia.sceneengine.assistant.model.LocationSearchResultEvent
import org.greenrobot.eventbus.EventBus
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeDateSource
import com.meizu.common.alphame.AlphaMe
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.LocationInfoType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamComponent
import com.alnovia.sceneengine.engine.script.model.abilityparams.IAbilityParamSelectedCallback
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.EmptyConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SimpleBaseAbility
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The place picker of the scene editor offers the phone's current location (AMap's location client, from Robolectric's
 * GPS fix) first and, with no saved choice, confirms it; the home place searched by name gets a row of its own.
 * AMap's location engine is one per process: one test in this class.
 */
@RunWith(RobolectricTestRunner::class)
class LBSPickerCurrentLocationTest {

    private class Recorder : IAbilityParamSelectedCallback {
        var selected: AbilityValueParams? = null
        @Volatile var valid = false
        override fun onValidData(key: String?, valid: Boolean) {
            this.valid = valid
        }
        override fun onSelected(component: IAbilityParamComponent, data: AbilityValueParams) {
            selected = data
        }
        override fun onCancel() {}
    }

    @Test
    fun theCurrentLocationIsOfferedAndConfirmed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val gps = AbilityHarness.gpsOn()
        gps.startAMapOnce()

        val type = AbilityParamConfig.Geolocation
        val param = CtrParam(name = "位置", key = "location", paramType = type.paramType).apply {
            abilityParam = AbilityParam(type.paramType, "location", EmptyConfParam(), LocationValueParam::class)
        }
        // The picker opened on the page, its place list shown once the fix comes.
        fun open(): Pair<LBSPickerComponent, Recorder> {
            val component = LBSPickerComponent(activity)
            component.setParam(activity, param, SimpleBaseAbility(AbilityInfo()), null, SceneDevice())
            val recorder = Recorder()
            component.addParamSelectedCallback(recorder)
            activity.setContentView(component)
            // AMap may settle a request without asking for GPS (its network lookup failing first): the list then comes
            // without the current place
            waitFor("AMap's GPS request or the place list") { gps.gpsAsked() || recorder.valid }
            if (gps.gpsAsked()) gps.fixAt(52.52, 13.405)
            waitFor("the place list") { recorder.valid }
            return component to recorder
        }
        val (component, recorder) = open()
        component.onConfirm()
        val place = GsonCache.json.fromJson(recorder.selected!!.valueInfo, LocationValueParam::class.java).value!!.single()
        assertEquals(listOf(LocationInfoType.LOCATION_CURRENT.type.toDouble(), 52.52, 13.405),
            listOf(place.type.toDouble(), place.lat, place.lon))

        // Opened again with a home place known, and that place searched by name: it gets its own row and is chosen.
        AlphaMe.setAnswer("getHomeAddress", AlphaMeDateSource.MANUAL.type,
            """{"code":0,"addressInfo":{"name":"Alexanderplatz","district":"Mitte","location":"13.41,52.52"}}""")
        val (again, searched) = open()
        searched.valid = false
        val name = AddressInfo(province = "Berlin", city = "Berlin", detailName = "Alexanderplatz", fullName = "Alexanderplatz")
        EventBus.getDefault().post(LocationSearchResultEvent("location", LocationInfo(name, LatLonPointInfo(52.52, 13.41))))
        waitFor("the searched place listed") { searched.valid }
        again.onConfirm()
        val chosen = GsonCache.json.fromJson(searched.selected!!.valueInfo, LocationValueParam::class.java).value!!.single()
        AlphaMe.setAnswer("getHomeAddress", AlphaMeDateSource.MANUAL.type, null)
        assertEquals(listOf(LocationInfoType.LOCATION_INPUT.type, "Alexanderplatz"), listOf(chosen.type, chosen.point))
    }
}
