/*
 * Keeps one status subscription per device however many callers ask for it, by counting add and
 * remove calls in a shared map. The first add for a device sends a subscribe request for the
 * "device_status_change" ability, and the last remove sends the matching unsubscribe. While
 * subscribed, each callback response has its "data" parameter parsed into a SmartDevStatusInfo and
 * posted on the default EventBus as a SmartDeviceStatusChangeEvent. Callers must pair each add
 * with one remove, or the unsubscribe request is never sent.
 */
package com.alnovia.sceneengine.home.ability.device

import org.greenrobot.eventbus.EventBus
import android.util.ArrayMap
import android.util.Log
import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.home.device.SmartDevStatusInfo
import com.alnovia.sceneengine.home.device.SmartDeviceInfo

object SmartDeviceSubscriberManager {
    private const val TAG = "SmartDeviceSubscriberManager"
    /**
     * Maps each device to its caller count; an entry exists only while its count is at least 1,
     * and devices equal as map keys share one count.
     */
    private val mSubscribers = ArrayMap<SmartDeviceInfo, Int>()

    private fun subscribe(devInfo: SmartDeviceInfo, isSubscribe: Boolean) {
        Log.d(TAG, "subscribe = $devInfo")
        val params = ArrayList<SmartSubscribeDevice>()
        params.add(SmartSubscribeDevice(devInfo.devChannel, devInfo.devId))

        AtomicAbility.Builder()
            .setAbilitySign("device_status_change")
            .setOperateType(if (isSubscribe) "subscribe" else "unsubscribe")
            .setParams(AtomicAbility.AtomicAbilityParam("devices", params)).build()
            .let { AtomicAbilityManager.getInstance().callAbility(it, onAbilityCallback@{ response ->
                Log.d(TAG, "onAbilityCallback = ${response.code}, $response")
                // Unsubscribe replies and non-callback responses carry no status change, so only
                // callbacks of a subscribe request are parsed and posted.
                if (!isSubscribe || !response.isCallback)
                    return@onAbilityCallback

                Log.d(TAG, "response = ${response.code}, ${response.msg}")

                // Status changes are delivered in the "data" parameter as JSON
                response.dataParams?.find {
                    it.key == "data"
                }?.let {
                    // If the JSON parses to null, no event is posted.
                    GsonCache.json.fromJson(it.value, SmartDevStatusInfo::class.java)?.let {
                        Log.d(TAG, "device change = ${it.devInfo}")
                        EventBus.getDefault().post(SmartDeviceStatusChangeEvent(it))
                    }
                }
            })
        }
    }

    fun add(device: SmartDeviceInfo) {
        // Example: two add calls for the same device leave a count of 2 but send only one
        // subscribe request.
        mSubscribers[device]?.let {
            mSubscribers[device] = it + 1
        } ?: run {
            mSubscribers[device] = 1
            subscribe(device, true)
        }
    }

    fun remove(device: SmartDeviceInfo) {
        mSubscribers[device]?.let {
            // Example: with a count of 2, remove lowers it to 1, and the next remove drops the
            // entry and unsubscribes; removing an unknown device does nothing.
            if (it > 1) {
                mSubscribers[device] = it - 1
            } else {
                mSubscribers.remove(device)
                subscribe(device, false)
            }
        }
    }
}
