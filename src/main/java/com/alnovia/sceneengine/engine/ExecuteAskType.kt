package com.alnovia.sceneengine.engine

/**
 * How a scene's actions run once its trigger fires: at once (with or without a notice), or after
 * the user answers the "scene about to run" notification.
 */
enum class ExecuteAskType(val type: Int, val desc: String) {
    AUTO(0, "自动执行"),
    AUTO_NOT_SHOW(1, "自动执行不提示"),
    RUN_AFTER_ASK(2, "询问后执行"),
    RUN_FORCE_AFTER_ASK(3, "强制询问后执行");
}
