package com.ixnelia.runasone.core.api.sys

import androidx.annotation.Keep

import com.ixnelia.runasone.device.StarryDevice

/**
 * 数据传递
 */
@Keep
data class SysCallData(
    var action: Int,//事件
    var callState: Int? = null,//通话的状态
    var phoneNum: String? = null,//电话号码
    var phoneBookState: Int? = null,//电话簿状态
    var device: StarryDevice? = null,//音频设备信息
)
