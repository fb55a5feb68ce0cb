package com.alnovia.sceneengine.assistant.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.alnovia.sceneengine.assistant.ui.activity.AssistantActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the screen tests share: the launcher's first start with its consent answered, waiting, finding views. */
object ScreenTestSupport {

    /** Runs the main looper until [done] holds, for up to [ms]; answers whether it held. */
    fun await(ms: Long = 10000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** A validated Wi-Fi network and the network permissions, as on a phone that is online. */
    fun online() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    /** Starts the launcher on a first launch and answers its consent dialog. */
    fun launchAndAnswer(intent: Intent? = null, agree: Boolean = true): ActivityController<AssistantActivity> {
        val controller = Robolectric.buildActivity(AssistantActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(if (agree) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** The activity that [from] started last, created and resumed. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent?.component?.className == type.name) { "started $intent, not ${type.simpleName}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Every shown view with [id] under [root], in layout order. */
    fun findAll(root: View, id: Int): List<View> {
        val found = mutableListOf<View>()
        if (root.id == id && root.isShown) found.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) found.addAll(findAll(root.getChildAt(i), id))
        return found
    }
}
