/*
 * Holds a selection of house devices, matches a device id against it and builds a display label
 * from device names and a room.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.HouseDeviceData
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class HouseDeviceValueParam : IValueParam {
    var deviceList: ArrayList<HouseDeviceData>? = null

    /**
     * Ignores oper; true only when result is a String equal to some deviceId, so a null list gives
     * false.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        var find: HouseDeviceData? = null
        if (result is String) {
            find = deviceList?.find { it.deviceId == result }
        }
        return find != null
    }

    override fun getShowValue(confParam: IConfParam): String {
        if (deviceList.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        var room: String? = null
        deviceList?.forEachIndexed { index, deviceData ->
            sb.append(deviceData.name)
            //最后一个不需要`、`符号
            if (index != deviceList!!.lastIndex) {
                sb.append("、")
            }
            // Reassigned every pass, so only the last device's room appears: A in Hall, B in Bed
            // gives A、B（Bed）.
            room = deviceData.room
        }
        if (!room.isNullOrEmpty()) {
            sb.append("（")
            sb.append(room)
            sb.append("）")
        }
        return sb.toString().trim()
    }
}
