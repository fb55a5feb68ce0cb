/*
 * Keeps a geofence per scene, built from the scene's location and radius parameters, and fires
 * those scenes when a matching fence event arrives over EventBus. onInit subscribes this object to
 * EventBus, onAdd registers the fence with QshGeofenceManager and records it in mSceneGeoFence,
 * and onRemove drops the record and removes the same fence. onGeofenceEvent compares each event
 * with every stored fence, and onDestroy unsubscribes. Subclasses supply only the breach type.
 */
package com.alnovia.sceneengine.home.ability.geo

import com.alnovia.sceneengine.abilityimpl.ability.map.BreachType
import com.alnovia.sceneengine.abilityimpl.ability.map.GeofenceEvent
import com.alnovia.sceneengine.abilityimpl.ability.map.MapServiceManager
import com.alnovia.sceneengine.abilityimpl.ability.map.QshGeofenceManager
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityParamParser
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams
import com.alnovia.sceneengine.home.ability.base.SmartSubscribeAbility
import com.alnovia.sceneengine.home.scene.SmartSceneManager
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地理事件订阅
 */
abstract class SmartGeoSubscribeAbility(info: SmartAbilityInfo) : SmartSubscribeAbility(info) {

    /**
     * 各场景的地理围栏数据
     */
    private val mSceneGeoFence: HashMap<String, LocationFence> = hashMapOf()
    /**
     * Used both when the fence is registered and in the stored record, so only events of this
     * subclass's breach type can match its scenes.
     */
    abstract fun getBreachType(): BreachType

    override fun onAdd(sceneId: String, params: ArrayList<SmartAbilityValueParams>?) {
        // Null or empty params add nothing. If the location or the radius fails to parse, the
        // scene gets no fence and no map entry.
        if (params?.isNotEmpty() == true) {
            // runBlocking holds the calling thread until map service init and parameter parsing
            // finish.
            runBlocking {
                MapServiceManager.init()
                //1. 获取地址
                SmartAbilityParamParser.getLocationValue(AbilityParamKey.LOCATION.key, params, this@SmartGeoSubscribeAbility)
                    ?.let { location ->
                        //2. 获取半径
                        SmartAbilityParamParser.parserIntValue(AbilityParamKey.TRIGGER_VALUE.key, params, this@SmartGeoSubscribeAbility)
                            ?.let { distance ->
                                //3. 添加围栏
                                QshGeofenceManager.addGeofence(getBreachType(), location.lat.toDouble(), location.lon.toDouble(), distance)
                                // 4.  场景关联地址围栏数据
                                mSceneGeoFence[sceneId] = LocationFence(getBreachType(), location.lat.toDouble(), location.lon.toDouble(), distance)
                            }
                    }
            }
        }
    }


    override fun onDestroy() {
        logD("destroy, unregister event")
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread; the map is read without a lock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGeofenceEvent(event: GeofenceEvent) {
        val geofenceInfo = event.geofenceInfo
        logD("onGeofenceEvent: ${geofenceInfo.breachType}, ${geofenceInfo.latitude}, ${geofenceInfo.longitude}, ${geofenceInfo.radius}")
        for (entry in mSceneGeoFence.entries) {
            val sceneId = entry.key
            val location = entry.value
            // A match needs exact equality of all four values, including the doubles, so the event
            // must carry the same numbers given to addGeofence. Every scene whose fence has
            // identical values is triggered.
            if (location.breachType == geofenceInfo.breachType
                && location.latitude == geofenceInfo.latitude
                && location.longitude == geofenceInfo.longitude
                && location.radius == geofenceInfo.radius
            ) {
                SmartSceneManager.getScene(sceneId)?.trigger(abilityInfo.formalAbilitySign)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            logD("init, register event")
            EventBus.getDefault().register(this)
        }
    }

    override fun onRemove(sceneId: String) {
        // An unknown sceneId gives null here, so no fence is removed.
        val location = mSceneGeoFence.remove(sceneId)
        location?.run {
            QshGeofenceManager.removeGeofence(breachType, latitude, longitude, radius)
        }
    }

}
