/*
 * Base trigger ability that links script callbacks to geofences and geofence events back to
 * scripts. Registering a callback parses its location and trigger value and adds a fence with the
 * subclass's breachType through QshGeofenceManager; unregistering removes the same fence.
 * GeofenceEvent posts arrive on the main thread and are turned into a dispatched location plus
 * radius. init must run before events can arrive, since it registers with EventBus, and destroy
 * unregisters. Subclasses supply only breachType and the radius adjustment.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import com.alnovia.sceneengine.common.utils.SystemPropertyUtils
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.elsaza.sse.scene.engine.sdk.ability.AbilityValueChangeCallback
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class GeofenceTriggerAbility(private val info: AbilityInfo) :
    PerceptionTriggerAbility(info) {

    companion object {
        private const val TAG = "GeofenceTrigger"

        /**
         * True unless SystemPropertyUtils reports the geofence feature as unsupported.
         */
        fun isGeofenceFeatureSupport(): Boolean {
            return !SystemPropertyUtils.isNotSupportGeofenceFeature()
        }
    }

    /**
     * 触发类型
     */
    abstract val breachType: BreachType

    /**
     * 触发的时候的值，圆形围栏
     */
    abstract fun getTriggerValue(radius: Int): Int

    private fun log(msg: String) {
        Log.d(TAG, "${javaClass.simpleName} $msg")
    }

    /**
     * Silently does nothing when the callback params can't be parsed, hold no location or lack a
     * trigger value. Only the first location is used, and the trigger value serves as the fence
     * radius.
     */
    private fun updateGeofence(add: Boolean, callback: AbilityValueChangeCallback) {
        val list = getParamsList(callback.params) ?: return
        val locationValue =
            AbilityParamParser.parserLocationValueParam(
                AbilityParamKey.LOCATION.key,
                list,
                info
            )?.value
        val valueParams =
            if (locationValue.isNullOrEmpty()) null else locationValue.first()
        if (valueParams != null) {
            val triggerValue =
                AbilityParamParser.parserIntValue(AbilityParamKey.TRIGGER_VALUE.key, list, info)

            if (triggerValue != null) {
                if (add) {
                    QshGeofenceManager.addGeofence(
                        breachType, valueParams.lat,
                        valueParams.lon, triggerValue
                    )
                } else {
                    QshGeofenceManager.removeGeofence(
                        breachType, valueParams.lat,
                        valueParams.lon, triggerValue
                    )
                }
            }
        }
    }

    override fun init() {
        super.init()
        MapServiceManager.init()
        // Guards against registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            log("init, register event")
            EventBus.getDefault().register(this)
        }
    }

    override fun destroy() {
        super.destroy()
        log("destroy, unregister event")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        // Every registered instance receives each event. The dispatched location uses the event's
        // original coordinates, not the converted ones.
        val geofenceInfo = event.geofenceInfo
        val locationValue = LocationValue().apply {
            lat = geofenceInfo.latitude
            lon = geofenceInfo.longitude
        }
        // For an EXIT ability, an EXIT event with radius 200 goes through getTriggerValue, while
        // an ENTER event with radius 200 is sent as 200.
        val radius = if (geofenceInfo.breachType == breachType) {
            getTriggerValue(geofenceInfo.radius)
        } else {
            geofenceInfo.radius
        }
        log("dispatchValue: ${geofenceInfo.latitude}, ${geofenceInfo.longitude}, $radius")
        dispatchValue(
            valueMap = mapOf(
                AbilityParamKey.LOCATION.key to locationValue,
                AbilityParamKey.TRIGGER_VALUE.key to radius
            )
        )
    }

    override fun registerCallback(callback: AbilityValueChangeCallback) {
        // The parent registers the callback first; then the fence is added for its params.
        super.registerCallback(callback)
        log("registerCallback")
        updateGeofence(true, callback)
    }

    override fun unRegisterCallback(callback: AbilityValueChangeCallback) {
        super.unRegisterCallback(callback)
        log("unRegisterCallback")
        updateGeofence(false, callback)
    }

    override fun setEnable(enable: Boolean) {
        // Enabling happens only when it is requested and the device supports geofencing; otherwise
        // the parent is always told false.
        super.setEnable(enable && isGeofenceFeatureSupport())
    }
}
