/*
 * Keeps reference-counted geofences registered with the system location service and turns its
 * breach callbacks into EventBus events. The public add and remove calls only post messages to a
 * HandlerThread that is created on first use. That thread updates the count map, and on a first
 * add or last remove it calls the location service through a binder found by reflection. Each area
 * is registered twice, once with the requested breach type and once with the opposite type from
 * revert, and the pair's isCurrentMatched flags decide which callbacks become events. Binder
 * callbacks go through the same handler, and when the list empties the thread stops until the next
 * call creates it again.
 */
package com.alnovia.sceneengine.abilityimpl.ability.map

import android.annotation.SuppressLint
import android.location.ILocationManager
import android.location.requestQshGeofence
import android.location.updateQshGeofence
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.IRemoteCallback
import android.os.Message
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.LocationValue
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

object QshGeofenceManager {
    private const val TAG = "QshGeofenceManager"

    private const val MSG_ADD_GEOFENCE = 1

    private const val MSG_REMOVE_GEOFENCE = 2

    private const val MSG_RECEIVE_RESULT = 3

    private var mHandlerThread: HandlerThread? = null

    private var mHandler: Handler? = null

    /**
     * Every fence registered with the service, including the reverted copies, each carrying the id
     * the service returned; sendResult looks entries up by that id.
     */
    private val mGeofenceInfoList = mutableListOf<GeofenceInfo>()

    /**
     * Maps each requested area to how many callers have added it. Keys use GeofenceInfo equality,
     * and only the originals returned by addGeofenceInner are stored, not the reverted copies.
     */
    private val mGeofenceMap = hashMapOf<GeofenceInfo, Int>()

    private var mLocationService: ILocationManager? = null

    /**
     * Synchronized so that two callers cannot both find mHandler null in getHandler and start two
     * threads.
     */
    @Synchronized
    fun addGeofence(breachType: BreachType, latitude: Double, longitude: Double, radius: Int) {
        log("addGeofence1, ${breachType.type}, $latitude, $longitude, $radius")
        getHandler().obtainMessage(MSG_ADD_GEOFENCE).run {
            obj = GeofenceInfo(breachType, latitude, longitude, radius)
            sendToTarget()
        }
    }

    @Synchronized
    fun removeGeofence(breachType: BreachType, latitude: Double, longitude: Double, radius: Int) {
        log("removeGeofence1, ${breachType.type}, $latitude, $longitude, $radius")
        getHandler().obtainMessage(MSG_REMOVE_GEOFENCE).run {
            obj = GeofenceInfo(breachType, latitude, longitude, radius)
            sendToTarget()
        }
    }

    /**
     * Creates the thread and handler when mHandler is null, which happens on first use and after
     * clearHandler, and quits any leftover thread first.
     */
    private fun getHandler(): Handler {
        if (mHandler == null) {
            mHandlerThread?.quitSafely()
            mHandlerThread = HandlerThread("scene_geofence").apply { start() }
            mHandler = object : Handler(mHandlerThread!!.looper) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        MSG_ADD_GEOFENCE -> {
                            val info = msg.obj as? GeofenceInfo ?: return
                            // Adding the same area twice registers it with the service once and
                            // sets the count to 2, so two removes are needed before the service
                            // unregisters it.
                            val refCount = mGeofenceMap[info]
                            if (refCount != null) {
                                mGeofenceMap[info] = refCount + 1
                                log("MSG_ADD_GEOFENCE, hasAdded, size = ${refCount + 1}, $info")
                            } else {
                                // A failed registration returns null and stores no count, so a
                                // later add of the same area tries the service again.
                                addGeofenceInner(info)?.let {
                                    mGeofenceMap[it] = 1
                                }
                            }
                        }

                        MSG_REMOVE_GEOFENCE -> {
                            val info = msg.obj as? GeofenceInfo ?: return
                            val refCount = mGeofenceMap[info]
                            if (refCount != null) {
                                log("MSG_REMOVE_GEOFENCE, size = $refCount, $info")
                                // The service is called only when the last reference goes away.
                                // Counts above 1 are just decremented.
                                if (refCount > 1) {
                                    mGeofenceMap[info] = refCount - 1
                                } else {
                                    mGeofenceMap.remove(info)
                                    removeGeofenceInner(info)
                                }
                            } else {
                                log("MSG_REMOVE_GEOFENCE, but not exist")
                            }
                        }

                        MSG_RECEIVE_RESULT -> {
                            sendResult(msg.data)
                        }
                    }
                }
            }
        }
        return mHandler!!
    }

    @Synchronized
    private fun clearHandler() {
        log("clearHandler")
        try {
            // Drops queued messages before quitting. quitSafely lets the message being handled
            // finish, and this can run on the handler thread itself, from removeGeofenceInner.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
            mHandlerThread?.quitSafely()
            mHandlerThread = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("PrivateApi", "DiscouragedPrivateApi")
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    @Synchronized
    private fun getLocationManager(): ILocationManager? {
        // Only a non-null binder is cached, so a failed lookup is retried on the next call.
        if (mLocationService != null) {
            return mLocationService
        }
        try {
            @SuppressLint("PrivateApi")
            val localClass = Class.forName("android.os.ServiceManager")
            val getService = localClass.getDeclaredMethod("getService", String::class.java)
            // Reflects ServiceManager.getService("location") and wraps the binder in the
            // ILocationManager stub interface.
            getService.invoke(null, "location")?.let {
                mLocationService = ILocationManager.Stub.asInterface(it as IBinder)
                Log.i(TAG, "getLocationManager success: $mLocationService")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "getLocationManager failed: $e")
        }
        return mLocationService
    }

    private fun addGeofenceInner(info: GeofenceInfo): GeofenceInfo? {
        log("addGeofenceInner: $info")
        try {
            val manager = getLocationManager() ?: return null
            val uid = manager.requestQshGeofence(BaseApplication.appContext.packageName,
                info.breachType.type, info.responsiveness, info.dwellTime, info.gpsLat,
                info.gpsLon, info.radius, mRemoteCallback)
            log("addGeofenceInner result: id = $uid, $info")
            // A negative id means the service refused the fence. The fence is then not added to
            // the list, so no callback for it can match.
            if (uid < 0) {
                Log.e(TAG, "addGeofenceInner failed: result = $uid")
                return null
            }
            info.id = uid

            val curLocation = LocationValue().apply {
                lat = info.latitude
                lon = info.longitude
            }
            // Blocks the handler thread until the distance to the fence centre is computed, so
            // queued messages wait behind this call.
            val distance = runBlocking { MapServiceManager.calculateDistance(curLocation) }
            updateCurrentMatched(distance, info)

            mGeofenceInfoList += info

            // Also register the opposite breach type for the same area
            val revertInfo = info.revert()
            // The reverted copy shares the area and callback but gets its own service id. Its
            // matched flag comes from the same distance, so exactly one of the pair is matched
            // whenever the distance is known and not equal to the radius.
            revertInfo.id = manager.requestQshGeofence(BaseApplication.appContext.packageName,
                revertInfo.breachType.type, revertInfo.responsiveness, revertInfo.dwellTime,
                revertInfo.gpsLat, revertInfo.gpsLon, revertInfo.radius, mRemoteCallback)
            log("addGeofenceInner - revert: $revertInfo, size = ${mGeofenceInfoList.size}")

            updateCurrentMatched(distance, revertInfo)

            mGeofenceInfoList += revertInfo
            return info
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    private fun removeGeofenceInner(info: GeofenceInfo) {
        try {
            // Unregisters each list entry equal to info using mode 4, then drops the list entry
            // whose id equals the value the service returns. The thread stops once nothing is left
            // registered.
            getLocationManager()?.let { manager ->
                mGeofenceInfoList.filter { it == info }.onEach {
                    val result = manager.updateQshGeofence(BaseApplication.appContext.packageName,
                        it.id, 4, it.breachType.type, it.responsiveness, it.dwellTime)
                    mGeofenceInfoList.removeIf { geofence -> geofence.id == result }
                    log("removeGeofenceInner1, result = $result, size = ${mGeofenceInfoList.size}, $it")
                }
                if (mGeofenceInfoList.isEmpty()) {
                    clearHandler()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Used for callbacks whose id is not in the list: the fence is unregistered with the service
     * using only the ids and types from the callback bundle.
     */
    private fun removeGeofenceInner(id: Int, breachType: Int, responsiveness: Int, dwellTime: Int) {
        try {
            val result = getLocationManager()?.updateQshGeofence(BaseApplication.appContext.packageName, id,
                4, breachType, responsiveness, dwellTime)
            mGeofenceInfoList.removeIf { it.id == result }
            log("removeGeofenceInner2, result = $result, size = ${mGeofenceInfoList.size}, $breachType")
            if (mGeofenceInfoList.isEmpty()) {
                clearHandler()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * ENTER counts as matched only when strictly inside and EXIT only when strictly outside. With
     * radius 100, a distance of 50 matches ENTER, 150 matches EXIT, and exactly 100 or a null
     * distance matches neither. Other breach types keep their flag.
     */
    private fun updateCurrentMatched(distance: Float?, info: GeofenceInfo) {
        if (info.breachType == BreachType.ENTER) {
            info.isCurrentMatched = distance != null && distance < info.radius
        } else if (info.breachType == BreachType.EXIT) {
            info.isCurrentMatched = distance != null && distance > info.radius
        }
        log("updateCurrentMatched, $distance, ${info.isCurrentMatched}, $info")
    }

    /**
     * Runs on a binder thread and only hands the bundle to the handler. The lock on the object
     * guards the lazy creation in getHandler.
     */
    private val mRemoteCallback = object : IRemoteCallback.Stub() {
        override fun sendResult(bundle: Bundle) {
            log("IRemoteCallback, sendResult")
            synchronized(QshGeofenceManager) {
                getHandler().obtainMessage(MSG_RECEIVE_RESULT).run {
                    data = bundle
                    sendToTarget()
                }
            }
        }
    }

    /**
     * Reads the callback bundle and posts a GeofenceEvent unless the fence's side is already
     * matched. Example: an ENTER fence added while outside leaves ENTER unmatched and EXIT
     * matched. The ENTER callback then posts an event, and the flags flip so that the next EXIT
     * callback also posts.
     */
    private fun sendResult(bundle: Bundle) {
        val id = bundle.getInt("geofence.id", -1)
        val mode = bundle.getInt("geofence.mode", -1)
        val breachType = bundle.getInt("geofence.breachType", -1)
        val responsiveness = bundle.getInt("geofence.responsiveness", -1)
        val dwellTime = bundle.getInt("geofence.dwellTime", -1)
        val latitude = bundle.getDouble("geofence.latitude")
        val longitude = bundle.getDouble("geofence.longitude")
        val radius = bundle.getFloat("geofence.radius")
        val owner = bundle.getString("geofence.owner")
        log("sendResult: $id, $breachType, $latitude, $longitude, $radius, $owner, $mode, $responsiveness, $dwellTime")

        mGeofenceInfoList.firstOrNull { it.id == id }?.let { info ->
            if (info.isCurrentMatched) {
                log("sendResult, matched location, do not post event")
            } else {
                log("sendResult, post event: $info")
                EventBus.getDefault().post(GeofenceEvent(info))
            }
        } ?: run {
            removeGeofenceInner(id, breachType, responsiveness, dwellTime)
        }

        // Finds every list entry for the same area by its gps coordinates, radius (Int compared as
        // Float), responsiveness and dwell time. Each one is marked matched only if its type is
        // the one just reported, so the opposite side becomes eligible to post.
        mGeofenceInfoList.filter {
            it.gpsLat == latitude && it.gpsLon == longitude && it.radius.toFloat() == radius &&
                    it.responsiveness == responsiveness && it.dwellTime == dwellTime
        }.onEach {
            it.isCurrentMatched = it.breachType.type == breachType
            log("sendResult, update isCurrentMatched - ${it.isCurrentMatched}, $it")
        }
    }

    private fun log(message: String) {
        Log.d(TAG, message)
    }
}
