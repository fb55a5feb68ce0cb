package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe Wifi info response
 * @property code Int
 * @property wifiInfo WifiInfo
 */
data class WifiInfoResponse(
    val code: Int,
    val wifiInfo: WifiInfo
) : AlphaMeDateResponse() {
    /**
     * Needs code 0 and a non-empty ssid; bSsid is not checked.
     */
    override fun isValid(): Boolean {
        return code == 0 && wifiInfo.isValid()
    }
}
