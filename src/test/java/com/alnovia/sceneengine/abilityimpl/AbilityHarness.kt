package com.alnovia.sceneengine.abilityimpl

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import flyme.view.WindowManagerExt
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.alnovia.sceneengine.assistant.ui.next
import com.alnovia.sceneengine.assistant.ui.ScreenTestSupport.waitFor
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility.Companion.EFFECTIVE_VALUE
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.AbilityLogicType
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.AbilityParamConfig
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.PerceptionEffectiveAbility
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.AbilityParam
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import java.util.TimeZone
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.function.Function

/**
 * Abilities made by the engine's factory from Constant's configs (as SceneEngineClientManager hands them on): actions run,
 * conditions asked, and a scene's conditions registered on a trigger as the script runtime registers them.
 */
object AbilityHarness {
    /** A scene of its own: SceneDataManager keeps scenes for the process, and a stored scene that is not auto-run takes no trigger. */
    val script = AbilityScriptInfo().apply { sceneId = "ability-kit-scene" }

    private fun valueKey(logic: AbilityLogicType) = when (logic) {
        AbilityLogicType.Action -> ActionAbility.ACTION_VALUE
        AbilityLogicType.Trigger -> PerceptionTriggerAbility.TRIGGER_VALUE
        else -> "effective_value"
    }

    /** The ability [sign] with its params (key to type; by default the one value param), as the catalogue gives them. */
    fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, type: AbilityParamConfig = AbilityParamConfig.DefChoose,
                                  key: String = valueKey(logic), more: Map<String, AbilityParamConfig> = emptyMap()): T =
        made(sign, logic, mapOf(key to type) + more)

    /** The ability [sign] with exactly these params (key to type). */
    fun <T : BaseAbility> ability(sign: String, logic: AbilityLogicType, vararg params: Pair<String, AbilityParamConfig>): T =
        made(sign, logic, params.toMap())

    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseAbility> made(sign: String, logic: AbilityLogicType, params: Map<String, AbilityParamConfig>): T {
        AbilityManager.setAbilityConfigs(Constant.sAbilityConfigs)
        val info = AbilityInfo(abilityLogicType = logic.type, abilitySign = sign,
            params = params.entries.mapTo(ArrayList()) { (k, t) -> CtrParam(key = k, paramType = t.paramType).apply {
                abilityParam = AbilityParam(t.paramType, k, t.confClaz.java.getDeclaredConstructor().newInstance(), t.valueClaz)
            } })
        return (AbilityManager.AbilityFactory.createAbility(info) as T).also { it.init() }
    }

    fun param(key: String, valueJson: String) = AbilityValueParams().apply { this.key = key; oper = "=="; valueInfo = valueJson }

    /** Runs the action with its value given as the value class's JSON. */
    fun action(sign: String, valueJson: String, type: AbilityParamConfig = AbilityParamConfig.DefChoose) =
        ability<ActionAbility>(sign, AbilityLogicType.Action, type).doAction(script, mutableListOf(param(ActionAbility.ACTION_VALUE, valueJson)))

    /** Runs the action once with these values, each given as key to (type, value JSON). */
    fun action(sign: String, vararg values: Pair<String, Pair<AbilityParamConfig, String>>) =
        made<ActionAbility>(sign, AbilityLogicType.Action, values.associate { (key, v) -> key to v.first })
            .doAction(script, values.mapTo(ArrayList()) { (key, v) -> AbilityValueParams().apply { this.key = key; valueInfo = v.second } })

    fun state(sign: String, valueJson: String? = null, type: AbilityParamConfig = AbilityParamConfig.DefChoose, key: String = "effective_value") =
        ability<PerceptionEffectiveAbility>(sign, AbilityLogicType.Effective, type, key)
            .getValue(script, listOfNotNull(valueJson?.let { param(key, it) }))

    /** A scene's conditions (key to value JSON), as the script runtime hands them to a trigger. */
    fun params(vararg params: Pair<String, String>): String = GsonCache.json.toJson(params.map { (key, value) ->
        AbilityValueParams().apply { this.key = key; oper = "="; valueInfo = value }
    })

    /** A scene's condition on a trigger: it keeps each dispatch's match. */
    class Condition(params: String, script: AbilityScriptInfo = AbilityHarness.script) : AbilityValueChangeCallback(script, params) {
        val matches = LinkedBlockingQueue<Boolean>()
        /** The trigger it is registered on, held as the engine's pool holds it (AppEventMonitor keeps only weak references). */
        var trigger: PerceptionTriggerAbility? = null
        @Suppress("UNCHECKED_CAST")
        override fun onValueChanged(param: Any?) {
            matches.add((param as Function<String?, Boolean>).apply(params))
        }

        /** Whether the next dispatch matched (null: none came), the main looper running meanwhile. */
        fun next(): Boolean? = matches.next()
    }

    /** The next match of the trigger's one condition (which holds the trigger meanwhile). */
    fun PerceptionTriggerAbility.nextMatch(): Boolean? = (callbackList.single() as Condition).also { it.trigger = this }.next()

    /** The trigger [sign] with a scene's condition "trigger value == [valueJson]" (none: any event) registered on it. */
    fun trigger(sign: String, valueJson: String?, type: AbilityParamConfig = AbilityParamConfig.DefChoose) =
        Condition(valueJson?.let { GsonCache.json.toJson(listOf(param(PerceptionTriggerAbility.TRIGGER_VALUE, it))) } ?: "").also {
            it.trigger = ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger, type).apply { registerCallback(it) }
        }

    /** Location permitted and GPS on. */
    private fun gps(): ShadowLocationManager {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).apply { setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
    }

    /** Location permitted and a GPS fix now at 0°N 0°E (a new Location's point), as the sun-time triggers read it. */
    fun gpsFixNow() = gps().simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { time = System.currentTimeMillis() })

    /** [block] run with the default time zone UTC, put back after it. */
    fun <T> inUtc(block: () -> T): T {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            return block()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * Location permitted, GPS on, and the phone up for a while (AMap's GPS listener drops a fix that comes within 2 s of
     * boot). AMap's network locator runs on the clock, so a test that waits for AMap's fix keeps the clock still meanwhile.
     */
    fun gpsOn(): ShadowLocationManager {
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5))
        return gps()
    }

    fun ShadowLocationManager.gpsAsked() = getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()

    /** AMap's location engine loaded and started once (slow under Robolectric), before a job's own 5 s limit runs. */
    fun ShadowLocationManager.startAMapOnce() {
        MapServiceManager.getMapLocationClient().apply { startLocation(); waitFor("AMap's GPS request") { gpsAsked() }; stopLocation() }
        waitFor("AMap's GPS request ended") { !gpsAsked() }
    }

    /** A GPS fix at [lat], [lon] now (outside China, where AMap keeps a fix's own coordinates). */
    fun ShadowLocationManager.fixAt(lat: Double, lon: Double) = simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })

    /** The fix at [lat], [lon] once AMap asks for GPS. */
    fun ShadowLocationManager.fixWhenAsked(lat: Double, lon: Double) {
        waitFor("AMap's GPS request") { gpsAsked() }
        fixAt(lat, lon)
    }

    /** A scene's "inside ("<") or outside (">") 200 m of the place at [lat], [lon]" under [key]. */
    private fun fenceParams(key: String, oper: String, lat: Double, lon: Double) = GsonCache.json.toJson(listOf(
        param(AbilityParamKey.LOCATION.key, """{"value":[{"type":4,"lat":$lat,"lon":$lon}]}"""),
        param(key, """{"value":"200"}""").apply { this.oper = oper }))

    /** The scene's fence [oper] on the geofence trigger [sign], registered as the script runtime registers it. */
    fun fence(sign: String, oper: String, lat: Double, lon: Double) =
        Condition(fenceParams(PerceptionTriggerAbility.TRIGGER_VALUE, oper, lat, lon)).also {
            it.trigger = ability<PerceptionTriggerAbility>(sign, AbilityLogicType.Trigger, AbilityParamConfig.Geolocation,
                AbilityParamKey.LOCATION.key, mapOf(PerceptionTriggerAbility.TRIGGER_VALUE to AbilityParamConfig.Number)).apply { registerCallback(it) }
        }

    /** The geofence condition "within 200 m of [lat], [lon]", read on a thread of its own (it waits for AMap's fix). */
    fun withinFence(lat: Double, lon: Double): Future<Boolean> {
        val inside = ability<PerceptionEffectiveAbility>("phone_geo_fence_in_effective", AbilityLogicType.Effective,
            AbilityParamConfig.Geolocation, AbilityParamKey.LOCATION.key, mapOf(EFFECTIVE_VALUE to AbilityParamConfig.Number))
        val params = fenceParams(EFFECTIVE_VALUE, "<", lat, lon)
        return Executors.newSingleThreadExecutor().submit<Boolean> { inside.query(script, params).apply(params) }
    }

    fun value(v: String) = """{"value":"$v"}"""

    /** The window_ext service's app-event callback, as the ROM reports it: an activity of [pkg] resumed, paused or stopped. */
    fun activity(pkg: String, state: String) {
        val callback = WindowManagerExt::class.java.getDeclaredField("mAECB").apply { isAccessible = true }
            .get(WindowManagerExt.getInstance(RuntimeEnvironment.getApplication())) as WindowManagerExt.AppEventCallBack
        callback.onEvent(1, Bundle().apply { putString("packageName", pkg); putString("className", "$pkg.Main"); putString("state", state) })
    }

    /** [pkg] installed, with its launcher activity [pkg].Main. */
    fun installLauncherApp(pkg: String) = shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
        installPackage(PackageInfo().apply { packageName = pkg })
        addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
    }
}
