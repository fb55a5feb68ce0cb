package com.alnovia.sceneengine.engine.ability.time

/**
 * Describe: 节假日数据的每一项
 */
data class HolidayItem(
    // 时间 a timestamp in milliseconds 毫秒，代表那一天的零点时间
    val date: Long,

    // 假期状态，1:放假. 0: 补班  如果今天的状态为1，表示今天是假期
    val status: Int,
)
