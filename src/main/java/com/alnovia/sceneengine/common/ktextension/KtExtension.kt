/*
 * Context helpers for pixel conversion, theme colours, package metadata, permission checks and
 * network state. The package and permission lookups catch exceptions and then return an empty
 * string or false. isNetworkConnected first checks both network permissions. It then accepts the
 * active network only if it runs over ethernet, Wi-Fi or cellular.
 */
package com.alnovia.sceneengine.common.ktextension

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import com.tencent.mars.xlog.Log
import java.net.InetAddress

/**
 * Rounds half up for positive values; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
 * which becomes 28 px.
 */
fun Context.dp2px(dpValue: Int) = (dpValue * resources.displayMetrics.density + 0.5f).toInt()

fun Context.getAttrColor(attr: Int): Int {
    val array = obtainStyledAttributes(intArrayOf(attr))
    // Index 0 is the single requested attribute; white is returned when the theme leaves it unset.
    val color = array.getColor(
        0, resources.getColor(android.R.color.white, theme)
    )
    // Returns the TypedArray to the framework pool, which is why the colour is read first.
    array.recycle()
    return color
}

fun Context.getPkgName(): String {
    return try {
        val info: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        info.packageName
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

// 版本名
fun Context.getVersionName(): String {
    return try {
        val info: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        // versionName may be null in PackageInfo, and that case becomes an empty string.
        info.versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun Context.hasPermission(permission: String): Boolean {
    return try {
        val grantResult = checkCallingOrSelfPermission(permission)
        return grantResult == PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

fun Context.isNetworkConnected(): Boolean {
    // Without either permission it returns false and never queries ConnectivityManager.
    if (!(hasPermission(Manifest.permission.INTERNET) && hasPermission(Manifest.permission.ACCESS_NETWORK_STATE))) {
        return false
    }
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = manager.activeNetwork ?: return false
    val cap = manager.getNetworkCapabilities(activeNetwork) ?: return false
    // Branch order only affects which transport is logged; a network with none of the three
    // transports counts as not connected.
    return when {
        cap.hasTransport(TRANSPORT_ETHERNET) -> {
            Log.d("NET", "TRANSPORT_ETHERNET")
            true
        }

        cap.hasTransport(TRANSPORT_WIFI) -> {
            Log.d("NET", "TRANSPORT_WIFI")
            true
        }

        cap.hasTransport(TRANSPORT_CELLULAR) -> {
            Log.d("NET", "TRANSPORT_CELLULAR")
            true
        }

        else -> false
    }
}

fun Context.isInternetAvailable(): Boolean {
    return try {
        !InetAddress.getByName("baidu.com").equals("")
    } catch (e: Exception) {
        false
    }
}

/**
 * The extension above compiles to the same JVM signature, so this wrapper needs a different JVM
 * name to avoid a clash.
 */
@JvmName("dp2pxOf")
fun dp2px(context: Context, dpValue: Int) = context.dp2px(dpValue)
