/*
 * Describes the current connection as a short display string. getNetworkInfo asks the system for
 * the capabilities of the caller-supplied network. It reports Wi-Fi as signal level over maximum,
 * or cellular as operator label, generation and signal level. The two private helpers map
 * telephony codes to those labels. Any other transport, or no capabilities at all, yields the
 * no-network label.
 */
package com.alnovia.sceneengine.common.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager

import com.alnovia.sceneengine.common.BaseApplication

object NetworkUtils {
    /**
     * -1 means the maximum Wi-Fi level has not been read yet. It is fetched once and then reused.
     */
    private var mMaxWiFiSignal = -1
    /**
     * Must be set by the caller, because getNetworkInfo reads capabilities only for this network.
     */
    var network: Network? = null
    fun getNetworkInfo(): String? {
        val connectivityManager = BaseApplication.app.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        if (networkCapabilities == null) {
            return "无网络"
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            val wifiManager = BaseApplication.app.getSystemService(
                Context.WIFI_SERVICE
            ) as WifiManager
            // Only a WifiInfo transport info yields a signal level. Otherwise the result is "WiFi
            // - unknown".
            val transportInfo = networkCapabilities.getTransportInfo()
            val wifiInfo = if (transportInfo is WifiInfo) transportInfo else null
            return if (wifiInfo != null) {
                // For example, a 4-level scale with a calculated level of 3 gives "WiFi - 3/4".
                if (mMaxWiFiSignal < 0) {
                    mMaxWiFiSignal = wifiManager.maxSignalLevel
                }
                "WiFi - " + wifiManager.calculateSignalLevel(wifiInfo.rssi) + "/" + mMaxWiFiSignal
            } else {
                "WiFi - unknown"
            }
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            val teleManager = BaseApplication.app.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            val networkOp = getTelNetworkOperator(teleManager)
            val netType = getTelNetworkType(teleManager)
            // signalStrength may be null, in which case the level part prints as "null".
            val signalStrength = teleManager.signalStrength
            // For example, an unmatched operator code on LTE with level 3 gives "未知运营商4G - 3".
            return networkOp + netType + " - " + (signalStrength?.level)
        }
        // Reached for transports other than Wi-Fi and cellular, such as Ethernet.
        return "无网络"
    }

    /**
     * Matches the MCC+MNC string from networkOperator against a fixed set of codes. An empty or
     * unmatched code falls through to the unknown-operator label.
     */
    private fun getTelNetworkOperator(telManager: TelephonyManager): String? {
        // 返回移动网络运营商的MCC和MNC，
        when (telManager.networkOperator) {
            "46000", "46002", "46007" -> {
                //中国移动，中国移动，中国移动
                return "移动"
            }
            "41004" -> {
                // 中国移动香港
                return "移动香港"
            }
            "46001", "46006" -> {
                // 中国联通，中国联通
                return "联通"
            }
            "46003", "46005", "46011" -> {
                // 中国电信，中国电信，中国电信
                return "电信"
            }
        }
        return "未知运营商"
    }

    @SuppressLint("MissingPermission")
    private fun getTelNetworkType(telManager: TelephonyManager): String? {
        try {
            // Reading dataNetworkType needs phone-state permission. Any thrown exception, such as
            // a SecurityException, is caught and reported as an unknown network.
            when (telManager.dataNetworkType) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> {
                    return "未知网络"
                }
                TelephonyManager.NETWORK_TYPE_CDMA -> return "2G"
                TelephonyManager.NETWORK_TYPE_GPRS -> return "2G"
                TelephonyManager.NETWORK_TYPE_EDGE -> return "2G"
                TelephonyManager.NETWORK_TYPE_UMTS -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSDPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSUPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSPA -> return "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_A -> return "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_0 -> return "3G"
                TelephonyManager.NETWORK_TYPE_EVDO_B -> return "3G"
                TelephonyManager.NETWORK_TYPE_EHRPD -> return "3G"
                TelephonyManager.NETWORK_TYPE_HSPAP -> return "3G"
                TelephonyManager.NETWORK_TYPE_1xRTT -> return "2G"
                TelephonyManager.NETWORK_TYPE_LTE -> return "4G"
                TelephonyManager.NETWORK_TYPE_NR -> return "5G"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return "未知网络"
        }
        // Types not listed, for example IWLAN or GSM, fall through to this unknown label.
        return "未知网络"
    }
}
