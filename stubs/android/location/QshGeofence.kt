// Stand-in for the two geofence methods that the phone maker's ROM adds to android.location.ILocationManager
// (requestQshGeofence, updateQshGeofence). Stock Android's ILocationManager lacks them, so these extensions
// call the ROM's method by name when the location service has it, and answer -1 (rejected) when it hasn't.
package android.location

import android.os.IRemoteCallback

private fun ILocationManager.callRom(name: String, vararg args: Any?): Int =
    javaClass.methods.firstOrNull { it.name == name && it.parameterCount == args.size }
        ?.invoke(this, *args) as? Int ?: -1

fun ILocationManager.requestQshGeofence(
    pkg: String, breachType: Int, responsiveness: Int, dwellTime: Int,
    latitude: Double, longitude: Double, radius: Int, callback: IRemoteCallback
): Int = callRom("requestQshGeofence", pkg, breachType, responsiveness, dwellTime, latitude, longitude, radius, callback)

fun ILocationManager.updateQshGeofence(
    pkg: String, id: Int, mode: Int, breachType: Int, responsiveness: Int, dwellTime: Int
): Int = callRom("updateQshGeofence", pkg, id, mode, breachType, responsiveness, dwellTime)
