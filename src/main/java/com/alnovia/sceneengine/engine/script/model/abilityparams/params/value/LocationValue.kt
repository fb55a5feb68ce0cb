/*
 * Serializable location record holding coordinates and address parts, with no behavior of its own.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.LocationInfoType
import kotlinx.serialization.Serializable

@Serializable
class LocationValue {
    /**
     * Defaults to the custom location type; lat and lon stay 0.0 until set.
     */
    var type: Int = LocationInfoType.LOCATION_CUSTOM.type
    var address: String? = null //详细地址
    var lat: Double = 0.0 //纬度
    var lon: Double = 0.0 //经度
    var country: String? = null //国家
    var province: String? = null //省
    var city: String? = null //市
    var county: String? = null //县/县级市/区
    var point: String? = null //点
}
