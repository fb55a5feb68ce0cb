package com.alnovia.sceneengine.home.device

/**
 * 智能家居设备信息
 */
data class SmartDeviceInfo(
    var devChannel: String = "",      //智能家居渠道
    var channelUid: String = "",     //用户渠道UID
    var devId: String = "",					//设备Id
    var devTypeId: Int = 0,    //设备分类id
    var devBrandCode: String? = "",  //设备品牌
    var devModelCode: String? = "",  //设备厂商型号
    var devModelId: Int = 0,   //设备具体型号ID

    var deviceName: String = "",  //设备名称
    var houseId: String? = "", //设备所属家庭ID
    var houseName: String? = "",  //设备所属家庭名称
    var roomId: String? = "",       //设备所属房间ID
    var roomName: String? = "",    //设备所属房间名称
    var imgUrl: String? = "",    //设备图标Url

    var usageStatus: Int = 0,     //使用状态
    var onlineStatus: Int = 0,   //在线状态
)
