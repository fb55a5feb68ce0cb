package com.alnovia.sceneengine.engine.ability

/**
 * 联动现场数据类型
 * @property des String 描述类型
 */
enum class ActionReceiveDataNotifyType(val des: String) {

    /**
     * 执行前通知
     */
    BEFORE_EXECUTE("运行前通知"),

    /**
     * 执行前，需确认时，需要给出提示
     */
    BEFORE_CONFIRM("运行前询问"),

    /**
     * 执行前解锁
     */
    BEFORE_UNLOCK("运行前解锁");
}
