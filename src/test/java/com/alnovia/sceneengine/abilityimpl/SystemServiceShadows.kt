package com.alnovia.sceneengine.abilityimpl

import android.app.NotificationManager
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
import org.robolectric.shadows.ShadowNotificationManager
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.shadows.ShadowWifiManager

/**
 * The system services' hidden (system app) methods that the abilities call and Robolectric leaves to the real binder:
 * each keeps the state that the device's service keeps (its setting, or the value a getter reads back).
 */
object SystemServiceShadows {
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver
    var brightness = 0f
    var apState = 11 // WIFI_AP_STATE_DISABLED
    val shortcutsStarted = mutableListOf<List<Any?>>()

    @Implements(TelephonyManager::class)
    class Telephony : ShadowTelephonyManager() {
        @Implementation
        protected fun setDataEnabled(subId: Int, enable: Boolean) {
            Settings.Global.putInt(resolver, "mobile_data$subId", if (enable) 1 else 0)
            setDataEnabled(enable)
        }
    }

    @Implements(DisplayManager::class)
    class Display : ShadowDisplayManager() {
        @Implementation
        protected fun setBrightness(displayId: Int, value: Float) {
            brightness = value
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (value * 255).toInt())
        }

        @Implementation
        protected fun getBrightness(displayId: Int): Float = brightness
    }

    @Implements(NotificationManager::class)
    class Notification : ShadowNotificationManager() {
        @Implementation
        protected fun setZenMode(mode: Int, conditionId: Uri?, reason: String?) {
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
            shortcutsStarted.add(listOf(packageName, shortcutId, user))
        }
    }

    @Implements(WifiManager::class)
    class Wifi : ShadowWifiManager() {
        @Implementation
        protected fun getWifiApState(): Int = apState
    }
}
