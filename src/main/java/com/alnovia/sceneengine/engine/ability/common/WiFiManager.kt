/*
 * Wraps the platform Wi-Fi service in one shared object that reports Wi-Fi on/off and
 * connect/disconnect changes, manages saved networks and tidies scan results. init must run before
 * the other methods that read the lateinit service field, because they throw until it is set. init
 * also registers a broadcast receiver, which turns system broadcasts into calls on the listeners
 * in the shared set. The receiver remembers the last WifiInfo it saw, so a disconnect can be
 * reported with the network that was just left. Connection helpers find saved WifiConfiguration
 * entries by their quoted SSID, and the list helpers deduplicate, sort and filter scan results.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.TextUtils

import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log

import java.util.ArrayList
import java.util.Comparator
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A Kotlin object, so all state below is shared by every caller; the platform class is reached
 * through its own name, WifiManager, with a lower-case f.
 */
object WiFiManager {

    private const val TAG = "WiFiUtils"

    /**
     * Matched as substrings of ScanResult.capabilities, so "PSK" also matches tags such as
     * "WPA2-PSK" or "RSN-PSK".
     */
    private const val WIFI_SECURITY_PSK = "PSK"
    private const val WIFI_SECURITY_SAE = "SAE"
    private const val WIFI_SECURITY_OWE = "OWE"
    private const val WIFI_SECURITY_EAP = "EAP"
    private const val WIFI_SECURITY_SUITE_B_192 = "SUITE_B_192"

    /**
     * A copy-on-write set, so listeners can be added or removed while the receiver is looping over
     * them, and the same listener instance is stored only once.
     */
    private val mWiFiStateChangeListenerList = CopyOnWriteArraySet<WiFiStateChangeListener>()

    private lateinit var mWiFiManager: WifiManager

    /**
     * Set on the first init call and never cleared, so the receiver is registered at most once.
     */
    private var mIsInitialed = false
    /**
     * The WifiInfo read at the last CONNECTED or DISCONNECTED broadcast; a disconnect reports this
     * value instead of the current one.
     */
    private var mPreWifiInfo: WifiInfo? = null


    private val mWifiBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            Log.d(TAG, "action: ${intent.action}")
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // A missing extra gives 0, which is neither DISABLED nor ENABLED, so the next
                    // check drops it.
                    val state: Int = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                    Log.d(TAG, "WIFI_STATE_CHANGED_ACTION state: $state")
                    // Transitional states such as enabling or disabling are ignored, so listeners
                    // only see a final on or off.
                    if (state != WifiManager.WIFI_STATE_DISABLED && state != WifiManager.WIFI_STATE_ENABLED) {
                        return
                    }
                    for (wiFiStateChangeListener in mWiFiStateChangeListenerList) {
                        wiFiStateChangeListener.onSwitchStateChanged(WifiManager.WIFI_STATE_ENABLED == state)
                    }
                }
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    val networkInfo: NetworkInfo? = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO)
                    Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION networkInfo: $networkInfo")
                    // Non-Wi-Fi network info and in-between states such as connecting are dropped
                    // before any listener runs.
                    if (networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI) {
                        return
                    }
                    if (networkInfo.state != NetworkInfo.State.CONNECTED && networkInfo.state != NetworkInfo.State.DISCONNECTED) {
                        return
                    }
                    val currentWifi: WifiInfo? = getCurrentWifi()
                    // Connect reports the current network and disconnect reports the previous one;
                    // if that one is null, for example when the first broadcast seen is a
                    // disconnect, no listener is called.
                    val wifiInfo: WifiInfo? = if (networkInfo.isConnected) currentWifi else mPreWifiInfo
                    wifiInfo?.let {
                        for (wiFiStateChangeListener in mWiFiStateChangeListenerList) {
                            wiFiStateChangeListener.onConnectionStateChanged(networkInfo.isConnected, it)
                        }
                    }
                    // Stored after the listeners run, so the next disconnect reports the network
                    // read here.
                    mPreWifiInfo = currentWifi
                    Log.d(TAG, "NETWORK_STATE_CHANGED_ACTION wifiInfo: $wifiInfo")
                }
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    Log.d(TAG, "SCAN_RESULTS_AVAILABLE_ACTION update: ${intent.getBooleanExtra("resultsUpdated", false)}")
                }
            }
        }
    }

    /**
     * A linear search by exact SSID that returns the first index or -1; getWifiList calls it once
     * per scan result.
     */
    private fun getItemPosition(list: MutableList<ScanResult>, item: ScanResult): Int {
        for (index in 0 until list.size) {
            if (item.SSID == list[index].SSID) {
                return index
            }
        }
        return -1
    }

    fun addWiFiStateChangeListener(wiFiStateChangeListener: WiFiStateChangeListener) {
        mWiFiStateChangeListenerList.add(wiFiStateChangeListener)
    }

    fun clearWifiInfo(ssid: String) {
        // Adds quotes only when both ends are not already quoted, so "Home" and "\"Home\"" find
        // the same saved entry.
        val quotedSsid: String = when {
            ssid.startsWith("\"") && ssid.endsWith("\"") -> ssid
            else -> "\"$ssid\""
        }
        val configuration = getWifiConfig(quotedSsid)
        if (null == configuration) {
            Log.i(TAG, "configuration is null")
            return
        }
        // The bit sets are cleared on the returned object before the network id is removed and the
        // saved list is written out.
        configuration.allowedAuthAlgorithms.clear()
        configuration.allowedGroupCiphers.clear()
        configuration.allowedKeyManagement.clear()
        configuration.allowedPairwiseCiphers.clear()
        configuration.allowedProtocols.clear()
        mWiFiManager.removeNetwork(configuration.networkId)
        mWiFiManager.saveConfiguration()
    }

    /**
     * encryptType 4 is open, 3 is WEP and 0 to 2 are PSK; any other value adds an entry with no
     * key management bits set.
     */
    fun connectWifi(ssid: String, password: String, encryptType: Int) {
        if (!isWifiEnabled()) {
            return
        }
        val configuration = WifiConfiguration()
        configuration.allowedAuthAlgorithms.clear()
        configuration.allowedGroupCiphers.clear()
        configuration.allowedKeyManagement.clear()
        configuration.allowedPairwiseCiphers.clear()
        configuration.allowedProtocols.clear()
        configuration.SSID = "\"" + ssid + "\""
        // Looked up with the bare SSID (getWifiConfig adds the quotes), so an existing saved entry
        // is removed before the new one is added.
        val config = getWifiConfig(ssid)
        if (null != config) {
            mWiFiManager.removeNetwork(config.networkId)
        }
        when (encryptType) {
            // open network
            4 -> {
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            // WEP
            3 -> {
                configuration.hiddenSSID = true
                // A key wrapped in quotes is read by the platform as an ASCII passphrase, not as
                // hex digits.
                configuration.wepKeys[0] = "\"" + password + "\""
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            // WPA/WPA2 PSK
            0,
            1,
            2 -> {
                // As with the WEP key, the quotes mark the pre-shared key as an ASCII passphrase.
                configuration.preSharedKey = "\"" + password + "\""
                configuration.hiddenSSID = true
                configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                configuration.status = WifiConfiguration.Status.ENABLED
            }
        }
        // addNetwork returns -1 when the platform refuses the entry; that case falls back to the
        // saved-network overload.
        val netWorkId = mWiFiManager.addNetwork(configuration)
        if (netWorkId == -1) {
            connectWifi(ssid)
        } else {
            mWiFiManager.disconnect()
            // Passing true disables the other saved networks, so the platform joins this one.
            mWiFiManager.enableNetwork(netWorkId, true)
        }
    }

    /**
     * Only reconnects to an entry already saved under this SSID; nothing happens when Wi-Fi is off
     * or no entry matches.
     */
    fun connectWifi(ssid: String) {
        if (!isWifiEnabled()) {
            return
        }
        val configuration = WifiConfiguration()
        configuration.SSID = "\"$ssid\""
        val config = getWifiConfig(ssid)
        if (null != config) {
            mWiFiManager.disconnect()
            mWiFiManager.enableNetwork(config.networkId, true)
        }
    }

    fun disConnectWifi(context: Context?, networkId: Int) {
        // The network is disabled first so it is not joined again automatically, and then the
        // current link is dropped.
        mWiFiManager.disableNetwork(networkId)
        mWiFiManager.disconnect()
    }

    fun disconnect(context: Context?): Boolean {
        return mWiFiManager.disconnect()
    }

    /**
     * Filter scan result by WiFi capabilities.
     *
     * @param scanResults The raw origin scan results list, will not be changed
     * @return A new scan result after modification
     */
    fun filterScanResultsByCapabilities(scanResults: MutableList<ScanResult>?): MutableList<ScanResult>? {
        if (scanResults == null) {
            return null
        }
        // The three support flags are read once per call, not once per scan result.
        val isOweSupported = mWiFiManager.isEnhancedOpenSupported()
        val isSaeSupported = mWiFiManager.isWpa3SaeSupported()
        val isSuiteBSupported = mWiFiManager.isWpa3SuiteBSupported()
        val updatedScanResultList: MutableList<ScanResult> = mutableListOf()
        for (scanResult in scanResults) {
            // PSK is checked first, so a mixed tag such as "[RSN-PSK+SAE-CCMP]" is kept even when
            // SAE is unsupported.
            if (scanResult.capabilities.contains(WIFI_SECURITY_PSK)) {
                updatedScanResultList.add(scanResult)
                continue
            }

            // Each security kind the device lacks drops the result; open, WEP and EAP results fall
            // through to the final add.
            if (scanResult.capabilities.contains(WIFI_SECURITY_SUITE_B_192) && !isSuiteBSupported) {
                Log.d(TAG, "This WiFi result is unavailable, Filtering SSID ${scanResult.SSID} with capabilities: ${scanResult.capabilities}")
                continue
            }
            if (scanResult.capabilities.contains(WIFI_SECURITY_SAE) && !isSaeSupported) {
                Log.d(TAG, "This WiFi result is unavailable, Filtering SSID ${scanResult.SSID} with capabilities: ${scanResult.capabilities}")
                continue
            }
            if (scanResult.capabilities.contains(WIFI_SECURITY_OWE) && !isOweSupported) {
                Log.d(TAG, "This WiFi result is unavailable, Filtering SSID ${scanResult.SSID} with capabilities: ${scanResult.capabilities}")
                continue
            }
            updatedScanResultList.add(scanResult)
        }
        return updatedScanResultList
    }

    fun getCurrentWifi(): WifiInfo? {
        return mWiFiManager.connectionInfo
    }

    @SuppressLint("MissingPermission")
    fun getSavedWifiList(): MutableList<WifiConfiguration> {
        val wifiConfigList = mWiFiManager.configuredNetworks
        val history: MutableList<WifiConfiguration> = ArrayList()
        // Entries whose name is empty after quote stripping are left out; for example, an SSID of
        // "\"\"" strips to "", and a null SSID becomes "" too.
        wifiConfigList.forEach { wifiConfiguration ->
            if (getWifiNameBySsid(wifiConfiguration.SSID).isNotEmpty()) {
                history.add(wifiConfiguration)
            }
        }
        return history
    }

    @SuppressLint("MissingPermission")
    fun getWifiConfig(ssid: String): WifiConfiguration? {
        if (TextUtils.isEmpty(ssid)) {
            return null
        }
        val quotedSsid: String = when {
            // Saved configurations hold the SSID in quotes, so "Home" becomes "\"Home\"" before
            // the comparison.
            !ssid.startsWith("\"") || !ssid.endsWith("\"") -> "\"$ssid\""
            else -> ssid
        }
        val configs: MutableList<WifiConfiguration> = mWiFiManager.configuredNetworks
        for (config in configs) {
            // The comparison is case-sensitive, so SSIDs that differ only in letter case are
            // kept apart.
            if (quotedSsid == config.SSID) {
                return config
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getWifiConfigByBssid(bssid: String): WifiConfiguration? {
        if (TextUtils.isEmpty(bssid)) {
            return null
        }
        val quotedBssid: String
        // The quotes added here are stripped again by getWifiNameBySsid, so the bare BSSID is
        // compared with config.BSSID, ignoring letter case.
        quotedBssid = if (!bssid.startsWith("\"") || !bssid.endsWith("\"")) {
            "\"$bssid\""
        } else {
            bssid
        }
        val configs: MutableList<WifiConfiguration> = mWiFiManager.configuredNetworks
        for (config in configs) {
            if (getWifiNameBySsid(quotedBssid).equals(config.BSSID, true)) {
                return config
            }
        }
        return null
    }

    fun getWifiEncryptTypeStr(capabilitie: String): String? {
        if (TextUtils.isEmpty(capabilitie)) {
            return null
        }
        val type: String
        // Order matters: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives "WPA/WPA2 PSK", a lone "WPA2" tag
        // gives "WPA2 PSK", "[WEP]" gives "WEP" and "[ESS]" gives "NONE".
        if (capabilitie.contains("WPA-") && capabilitie.contains("WPA2")) {
            type = "WPA/WPA2 PSK"
        } else if (capabilitie.contains("WPA2")) {
            type = "WPA2 PSK"
        } else if (capabilitie.contains("WPA")) {
            type = "WPA PSK"
        } else if (capabilitie.contains("WEP")) {
            type = "WEP"
        } else {
            type = "NONE"
        }
        return type
    }

    fun getWifiIp(): String {
        val wifiInfo = mWiFiManager.connectionInfo
        val ipAddress = wifiInfo.ipAddress
        return (ipAddress and 0xFF).toString() + "." + (ipAddress shr 8 and 0xFF) + "." + (ipAddress shr 16 and 0xFF) + "." + (ipAddress shr 24 and 0xFF)
    }

    @SuppressLint("MissingPermission")
    fun getWifiList(): MutableList<ScanResult> {
        val scanResults = mWiFiManager.scanResults
        val networkList: MutableList<ScanResult> = ArrayList()
        // Results with an empty SSID are skipped; when several results share an SSID, the
        // strongest keeps the first one's slot, so levels -70 then -50 leave only the -50 entry.
        for (i in scanResults.indices) {
            if (scanResults[i].SSID.isEmpty()) {
                continue
            }
            val itemPosition: Int = getItemPosition(networkList, scanResults[i])
            if (itemPosition != -1) {
                if (networkList[itemPosition].level < scanResults[i].level) {
                    networkList.removeAt(itemPosition)
                    networkList.add(itemPosition, scanResults[i])
                }
            } else {
                networkList.add(scanResults[i])
            }
        }
        // Sorted from strongest to weakest; levels are small negative dBm values, so the
        // subtraction cannot overflow.
        networkList.sortWith(Comparator { o1, o2 -> o2.level - o1.level })
        return networkList
    }

    fun getWifiNameBySsid(ssid: String?): String {
        if (ssid == null) {
            return ""
        }
        // Strips exactly one pair of outer quotes; the length check keeps a lone "\"" from being
        // cut to an invalid range.
        return if (ssid.length >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid.substring(1, ssid.length - 1)
        } else {
            ssid
        }
    }

    fun getWifiState(): Int {
        return mWiFiManager.wifiState
    }

    fun init(context: Context) {
        if (mIsInitialed) {
            return
        }
        mIsInitialed = true
        // Assigned before the receiver is registered, so any broadcast that arrives can already
        // read the service.
        mWiFiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        // The receiver stays registered on the given context; nothing in this object unregisters
        // it.
        context.registerReceiver(mWifiBroadcastReceiver, intentFilter)
    }

    fun isWifiConnected(): Boolean {
        // Uses the application context instead of the service field, so this works before init; a
        // null context or null network info gives false.
        val weakActivity = BaseApplication.appContext
        return weakActivity?.let {
            val manager =
                it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected
        } ?: false
    }

    fun isWifiEnabled(): Boolean {
        return mWiFiManager.isWifiEnabled
    }

    fun removeWiFiStateChangeListener(wiFiStateChangeListener: WiFiStateChangeListener) {
        mWiFiStateChangeListenerList.remove(wiFiStateChangeListener)
    }

    fun setWifiEnabled(enabled: Boolean) {
        mWiFiManager.isWifiEnabled = enabled
    }

    /**
     * @Description: Wi-Fi状态监听器.
     */
    interface WiFiStateChangeListener {
        /**
         * 开关状态改变.
         * @param isOpen `true` : 开
         * `false` : 关
         */
        fun onSwitchStateChanged(isOpen: Boolean) {}

        /**
         * 连接状态改变.
         * @param isConnected `true` : 已连接
         * `false` : 断开连接
         * @param currentWiFiInfo 当前Wi-Fi信息.
         */
        fun onConnectionStateChanged(isConnected: Boolean, currentWiFiInfo: WifiInfo) {}
    }

}
