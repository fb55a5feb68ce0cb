package com.alnovia.sceneengine.home.device

/**
 * 设备的能力信息
 */
data class SmartAbilityDataInfo(
    val dataTimestamp: Long = 0,//数据时间戳
    val formalAbilitySign: String = "",  //设备能力标识
    val abilityVer: Int = 1,  //设备能力运行版本
    val abilityLogicType: Int = 0,      //设备能力逻辑类型
    val abilityInputValues: List<KeyValue>? = null,  //设备当前状态值
    val abilityOutputValues: List<KeyValue>? = null, //输出数据
)
