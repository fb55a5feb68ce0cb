/*
 * Names the string keys under which ability parameter values are stored, each with a Chinese
 * description. The first three keys separate values by role: trigger, effective condition and
 * action.
 */
package com.alnovia.sceneengine.engine

/**
 * Key strings mix snake_case and camelCase, for example appInfo, ringMode and deviceList. Use them
 * exactly as written, not derived from the constant names.
 */
enum class AbilityParamKey(val key: String, val desc: String) {
    TRIGGER_VALUE("trigger_value", "触发条件存值的key"),
    EFFECTIVE_VALUE("effective_value", "生效条件存值的key"),
    ACTION_VALUE("action_value", "执行动作存值的key"),
    LOCATION("location", "地理位置"),
    LOCATION_START("location_start", "起点位置"),
    LOCATION_END("location_end", "终点位置"),
    APP_INFO("appInfo", "app信息"),
    VOLUME("volume", "音量"),
    RING_MODE("ringMode", "铃声模式"),
    CONTENT("content", "文本"),
    TYPE("type", "类型"),
    REPEAT("repeat", "时间重复类型"),
    EVENTS("events", "日历日程信息"),
    DEVICE_INFO("device_info", "设备信息"),
    DEVICE_LIST("deviceList", "设备列表"),
    SWITCH("switch", "开关"),
    BRIGHTNESS("brightness", "亮度"),
    /**
     * The stored key is "temp", not "temperature".
     */
    TEMPERATURE("temp", "温度"),
    MESSAGE("message", "消息"),
    MONEY("money", "金额"),
    ALARM_LABEL("alarm_label", "指定闹钟"),
    WORK_TIME("work_time", "上班时间"),
    OFF_WORK_TIME("off_work_time", "下班时间"),
    WAKE_UP_TIME("wake_up_time", "起床时间"),
    SLEEP_TIME("sleep_time", "睡觉时间"),
    SPECIAL_TIME("special_time", "指定时间"),
    EMPTY_VALUE("empty_value", "空值")
}
