/*
 * Mutable holder for one alarm's settings, which AlarmValueParam reads to build a display string
 * and to match alarms by id.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

/**
 * Every field has a default of zero, false or empty, so an instance can be created with no
 * arguments.
 */
data class AlarmInfo(
    var id: Long = 0,
    var enabled: Boolean = false,
    var hour: Int = 0,  // 0 ~ 23
    var minutes: Int = 0,  // 0 ~ 59
    var daysOfWeek: Int = 0,
    var vibrate: Boolean = false,
    var label: String = "",
    var deleteAfterUse: Int = 0,
    var ringtone: String = "",
    var volume: Int = 0,
    var snooze: Int = 0,
    var festival: Int = 0,  //0: 非法定假日闹铃（默认），1：法定工作日闹铃，2：法定节假日闹铃
    var snoozeTimes: Int = 0,//剩余的小睡时间
    var dailyEnabled: Boolean = false,//是否开启天气播报

    /**
     * 小睡暂停播放选择（0，立即播放天气播报，1，下次响铃时播放）
     */
    var dailyPlayType: Int = 0
)
