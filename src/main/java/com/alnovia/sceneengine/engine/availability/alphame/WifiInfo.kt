package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe Wifi info
 * @property type Int
 * @property ssid String
 * @property bSsid String
 */
data class WifiInfo(
    var type: Int = AlphaMeDateSource.MANUAL.type,
    var ssid: String = "",
    var bSsid: String = ""
) {
    /**
     * Only ssid is checked, so an empty bSsid still passes.
     */
    fun isValid(): Boolean {
        return ssid.isNotEmpty()
    }
}
