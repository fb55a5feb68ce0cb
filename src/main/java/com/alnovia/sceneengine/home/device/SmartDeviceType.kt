/*
 * Lists the smart-device kinds whose integer type values are compared with devTypeId; desc is only
 * a constructor parameter and is not stored as a property.
 */
package com.alnovia.sceneengine.home.device

enum class SmartDeviceType(val type: Int, desc: String) {
    PHONE(1, "手机"),
    CAR(2, "车"),
    LIGHT(5, "灯"),
    CURTAIN(6, "窗帘"),
    AC(7, "空调"),
    ELECTRIC_WATER_HEATER(8, "电热水器"),
    AIR_PURIFIER(9, "空气净化器"),
    ROBOT_CLEANER(10, "扫地机器人"),
    CAMERA(11, "摄像头"),
    WATER_DISPENSER(12, "饮水机"),
    PLUG(13, "插座"),
    WASHING_MACHINE(14, "洗衣机"),
    ELECTRIC_HEATER(15, "电取暖器");

}
