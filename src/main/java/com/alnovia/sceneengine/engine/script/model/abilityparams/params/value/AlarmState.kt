package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

/**
 * 闹钟状态及对应的广播 action
 */
enum class AlarmState(val state: Int, val action: String, val desc: String) {
    //状态-提示
    ALERT(1, ACTION_ALARM_ALERT,"响铃时"),
    // 状态-完成
    DONE(2, ACTION_ALARM_DONE, "停止时"),
    // 状态-延迟
    DELAY(3, ACTION_ALARM_DELAY, "设为稍后提醒时");
}
