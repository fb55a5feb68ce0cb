/*
 * Mutable snapshot of a vehicle's state, filled field by field after construction. Text fields
 * start null, and numeric status fields start at -1 (timestamps at -1L). A freshly built instance,
 * such as the empty one a failed query reports, holds only these defaults, so -1 and null mark a
 * value that was never filled.
 */
package com.alnovia.sceneengine.abilityimpl.device.phone.selnerex.model

/**
 * 车辆控制状态
 */
class VehicleStatus {
    /**
     * vin matches the field of the same name that VehicleInfo compares in equals, so it is the
     * value that can link a status to a vehicle record.
     */
    var vin: String? = null
    /**
     * Coordinates, altitude and updateTime are kept as unparsed strings, and no numeric range or
     * format is enforced on them here.
     */
    var longitude: String? = null
    var latitude: String? = null
    var altitude: String? = null
    var marsCoordinates: String? = null
    var updateTime: String? = null

    /**
     * 剩余电量百分比
     */
    var chargeLevelPct: String? = null

    /**
     * 剩余油量百分比
     */
    var oliLevelPct: String? = null

    /**
     * 车内温度
     */
    var interiorTemp: String? = null

    /**
     * 充满电所需时间
     */
    var timeToFullyCharged: String? = null

    /**
     * 车辆是否在充电状态
     */
    var isPluggedIn: String? = null

    //--------------------------------------------------------------
    // 车门、车窗、尾门、空调、加热状态 start
    //---------------------------------------------------------------
    /**
     * 车门锁状态 主驾 doorLockStatusDriver
     */
    var doorLockStatusDriver: Int = -1

    /**
     * 车门锁状态 副驾 doorLockStatusPassenger
     */
    var doorLockStatusPassenger: Int = -1

    /**
     * 后尾箱状态值 trunkLockStatus
     */
    var trunkLockStatus: Int = -1

    /**
     * 主驾车窗状态 winPosDriver
     */
    var winPosDriver: Int = -1

    /**
     * 副驾车窗状态 winPosPassenger
     */
    var winPosPassenger: Int = -1

    /**
     * 驾驶位加热状态
     */
    var drvHeatSts = -1

    /**
     * 驾驶通风状态
     */
    var drvVentSts: Int = -1

    /**
     * 乘客加热状态
     */
    var passHeatingSts: Int = -1

    /**
     * 乘客通风状态
     */
    var passVentSts: Int = -1

    /**
     * 方向盘加热状态
     */
    var steerWhlHeatgAvlSts: Int = -1
    //--------------------------------------------------------------
    // 油电状态 start
    //----------------------------------------------------------------
    /**
     * 当前时间(时间戳)
     */
    var localTime: Long = -1L

    /**
     * 燃油续航里程
     */
    var oilDistanceToEmpty: Int = -1

    /**
     * 电池续航里程
     */
    var batteryDistanceToEmpty: Int = -1

    /**
     * 是否正在行车
     */
    var parkStatus: Int = -1

    /**
     * 驻车时间(时间戳）
     */
    var parkTime: Long = -1L

    /**
     * 预空调工作状态
     */
    var preClimateActive: Int = -1

    /**
     * 是否正在充放电
     */
    var disChargeConnectStatus: Int = -1

    /**
     * 车辆充电状态值 chargerState
     */
    var chargerState: Int = -1
}
