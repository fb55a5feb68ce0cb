package com.alnovia.sceneengine.engine.ability.time

/**
 * Describe: 节假日数据整体结构
 */
data class HolidayData(
    // 节假日 数据，一年节假日+调休数据 可能有两年
    var key1: List<HolidayItem>?
)
