/*
 * Repeat presets are looked up by exact daysOfWeek and festival equality, so ONE_TIME is found
 * before CUSTOMISE when both values are zero.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

/**
 * 重复类型
 */
enum class AlarmRepeatType(val type: Int, val daysOfWeek: Int, val festival: Int, val desc: String) {
    ONE_TIME(0, 0, 0,"仅一次"),
    EVERYDAY(1, 127, 0, "每天"),
    WORKDAY(2, 127, 1, "法定工作日"),
    MONDAY_TO_FRIDAY(3, 31, 0, "周一到周五"),
    CUSTOMISE(4, 0, 0, "自定义"),
}
