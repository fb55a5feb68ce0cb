/*
 * Identifies a device by id for matching and requirement checks, and shows its name as display
 * text.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam

class DeviceInfoValueParam : IValueParam {

    /**
     * 设备id
     */
    var deviceId: String = ""

    /**
     * 设备名称
     */
    var deviceName: String = ""

    /**
     * oper is ignored; a result that is not a String never matches.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        if (result is String) {
            return deviceId == result
        }
        return  false
    }

    override fun getShowValue(confParam: IConfParam): String {
        return "$deviceName".trim()
    }

    /**
     * Same rule as isMatch: only a String equal to deviceId passes.
     */
    override fun doCheckRequire(value: Any?): Boolean {
        if (value is String) {
            return value == deviceId
        }
        return false
    }
}
