/*
 * Robolectric shadows for hidden system-service methods that the abilities call. Each one turns a
 * call into state that a test or a getter can read back: a Settings entry, a field of this object,
 * or a recorded list. Test classes opt in through @Config(shadows = ...). The object's fields are
 * shared by all shadow instances, so the tethering shadow's writes are what the Wi-Fi shadow's
 * getter returns. ProximityAlerts replays entering and leaving an area by listening to passive
 * location updates.
 */
package com.alnovia.sceneengine.abilityimpl

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle
import org.robolectric.shadows.ShadowLauncherApps
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.shadows.ShadowWifiManager

/**
 * The system services' hidden (system app) methods that the abilities call and Robolectric leaves to the real binder:
 * each keeps the state that the device's service keeps (its setting, or the value a getter reads back).
 */
object SystemServiceShadows {
    /**
     * Read on each use, so it follows the current test's application.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    /**
     * The last value setBrightness received, which getBrightness returns; 0f until something sets
     * it.
     */
    var brightness = 0f
    var apState = 11 // WIFI_AP_STATE_DISABLED
    /**
     * Each entry is (package, shortcut id, user), one per launch.
     */
    val shortcutsStarted = mutableListOf<List<Any?>>()

    @Implements(TelephonyManager::class)
    class Telephony : ShadowTelephonyManager() {
        @Implementation
        protected fun setDataEnabled(subId: Int, enable: Boolean) {
            // Writes the per-subscription key, e.g. "mobile_data0" for subId 0, which the
            // mobile-data condition reads. It then calls the base shadow's one-argument
            // setDataEnabled so that isDataEnabled agrees.
            Settings.Global.putInt(resolver, "mobile_data$subId", if (enable) 1 else 0)
            setDataEnabled(enable)
        }
    }

    @Implements(DisplayManager::class)
    class Display : ShadowDisplayManager() {
        @Implementation
        protected fun setBrightness(displayId: Int, value: Float) {
            brightness = value
            // The 0..1 float is scaled to the 0..255 setting: for example 0.5 becomes 127.
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (value * 255).toInt())
        }

        @Implementation
        protected fun getBrightness(displayId: Int): Float = brightness
    }

    @Implements(NotificationManager::class)
    class Notification : ShadowNotificationManager() {
        @Implementation
        protected fun setZenMode(mode: Int, conditionId: Uri?, reason: String?) {
            // Only the mode is kept, in Settings.Global; the condition id and the reason are
            // ignored.
            Settings.Global.putInt(resolver, Settings.Global.ZEN_MODE, mode)
        }
    }

    @Implements(PowerManager::class)
    class Power : ShadowPowerManager() {
        @Implementation
        protected fun goToSleep(time: Long) = setIsInteractive(false)
    }

    @Implements(ConnectivityManager::class)
    class Connectivity : ShadowConnectivityManager() {
        @Implementation
        protected fun startTethering(type: Int, showProvisioningUi: Boolean, callback: ConnectivityManager.OnStartTetheringCallback?) {
            // The callback is not invoked; only the AP state moves to enabled, which the Wi-Fi
            // shadow then returns.
            apState = 13 // WIFI_AP_STATE_ENABLED
        }

        @Implementation
        protected fun stopTethering(type: Int) {
            apState = 11
        }
    }

    @Implements(LauncherApps::class)
    class Launcher : ShadowLauncherApps() {
        @Implementation
        override fun startShortcut(packageName: String, shortcutId: String, sourceBounds: Rect?, startActivityOptions: Bundle?, user: UserHandle) {
            // No shortcut is started: the launch is only recorded for tests to check.
            shortcutsStarted.add(listOf(packageName, shortcutId, user))
        }
    }

    /** The platform's proximity alerts (Robolectric's location shadow has none): entering and exiting, as each fix comes. */
    @Implements(LocationManager::class)
    class ProximityAlerts : ShadowLocationManager() {
        /**
         * One listener per PendingIntent, so that removeProximityAlert can find and unregister it.
         */
        private val alerts = ConcurrentHashMap<PendingIntent, LocationListener>()

        @Implementation
        protected fun addProximityAlert(latitude: Double, longitude: Double, radius: Float, expiration: Long, intent: PendingIntent) {
            val center = Location("").apply { this.latitude = latitude; this.longitude = longitude }
            // null until the first fix, so the first result is always treated as a change.
            var inside: Boolean? = null
            val listener = LocationListener { fix ->
                val now = fix.distanceTo(center) <= radius
                // An alert is sent only on a change that enters or leaves the area. null→true
                // sends entering and true→false sends leaving, but null→false sends nothing: a
                // first fix outside the area counts as no exit.
                if (now != inside && (now || inside == true)) {
                    intent.send(RuntimeEnvironment.getApplication(), 0, Intent().putExtra(LocationManager.KEY_PROXIMITY_ENTERING, now))
                }
                inside = now
            }
            alerts[intent] = listener
            // Passive updates with no minimum time or distance, delivered on the main looper, so
            // every fix a test sets reaches the listener.
            requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, Looper.getMainLooper())
        }

        @Implementation
        protected fun removeProximityAlert(intent: PendingIntent) {
            // An intent that was never registered is ignored.
            alerts.remove(intent)?.let { removeUpdates(it) }
        }
    }

    @Implements(WifiManager::class)
    class Wifi : ShadowWifiManager() {
        @Implementation
        protected fun getWifiApState(): Int = apState
    }
}
