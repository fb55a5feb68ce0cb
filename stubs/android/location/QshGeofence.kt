// Stand-in for the two geofence methods that the phone maker's ROM adds to android.location.ILocationManager
// (requestQshGeofence, updateQshGeofence). Stock Android's ILocationManager lacks them, so these extensions
// call the ROM's method by name when the location service has it; when it hasn't, they hand the fence on to stock
// Android's proximity alerts (LocationManager.addProximityAlert / removeProximityAlert) and report each entering or
// exiting of the fence's breach type to the callback, in the bundle keys that the ROM's report has.
package android.location

import android.app.ActivityThread
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.IRemoteCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

private fun ILocationManager.romMethod(name: String, count: Int) =
    javaClass.methods.firstOrNull { it.name == name && it.parameterCount == count }

private fun ILocationManager.callRom(name: String, vararg args: Any?): Int =
    romMethod(name, args.size)?.invoke(this, *args) as? Int ?: -1

fun ILocationManager.requestQshGeofence(
    pkg: String, breachType: Int, responsiveness: Int, dwellTime: Int,
    latitude: Double, longitude: Double, radius: Int, callback: IRemoteCallback
): Int = if (romMethod("requestQshGeofence", 8) != null) {
    callRom("requestQshGeofence", pkg, breachType, responsiveness, dwellTime, latitude, longitude, radius, callback)
} else ProximityFences.add(pkg, breachType, responsiveness, dwellTime, latitude, longitude, radius, callback)

fun ILocationManager.updateQshGeofence(
    pkg: String, id: Int, mode: Int, breachType: Int, responsiveness: Int, dwellTime: Int
): Int = if (romMethod("updateQshGeofence", 6) != null) {
    callRom("updateQshGeofence", pkg, id, mode, breachType, responsiveness, dwellTime)
} else if (mode == 4) ProximityFences.remove(id) else -1

/** The fences handed on to proximity alerts: each id's alert intent and the receiver that reports it. */
private object ProximityFences {
    private val ids = AtomicInteger()
    private val fences = ConcurrentHashMap<Int, Pair<PendingIntent, BroadcastReceiver>>()
    private val context: Context get() = ActivityThread.currentApplication()

    fun add(pkg: String, breachType: Int, responsiveness: Int, dwellTime: Int,
            latitude: Double, longitude: Double, radius: Int, callback: IRemoteCallback): Int {
        val id = ids.incrementAndGet()
        val action = "android.location.QshGeofence.$id"
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val entering = intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)
                if (breachType != if (entering) 1 else 2) return
                callback.sendResult(Bundle().apply {
                    putInt("geofence.id", id)
                    putInt("geofence.breachType", breachType)
                    putInt("geofence.responsiveness", responsiveness)
                    putInt("geofence.dwellTime", dwellTime)
                    putDouble("geofence.latitude", latitude)
                    putDouble("geofence.longitude", longitude)
                    putFloat("geofence.radius", radius.toFloat())
                    putString("geofence.owner", pkg)
                })
            }
        }
        context.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        val alert = PendingIntent.getBroadcast(context, id, Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_MUTABLE)
        fences[id] = alert to receiver
        context.getSystemService(LocationManager::class.java).addProximityAlert(latitude, longitude, radius.toFloat(), -1, alert)
        return id
    }

    fun remove(id: Int): Int {
        val (alert, receiver) = fences.remove(id) ?: return -1
        context.getSystemService(LocationManager::class.java).removeProximityAlert(alert)
        context.unregisterReceiver(receiver)
        return id
    }
}
