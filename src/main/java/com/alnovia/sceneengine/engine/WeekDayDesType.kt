/*
 * Weekday codes held as strings, counting Sunday as "1" through Saturday as "7".
 */
package com.alnovia.sceneengine.engine

enum class WeekDayDesType(val week: String, val desc: String) {
    MON("2", "一"),
    THUE("3", "二"),
    WED("4", "三"),
    THUR("5", "四"),
    FRI("6", "五"),
    SAT("7", "六"),
    SUN("1", "日");
}
