package com.alnovia.sceneengine.engine

/**
 *  能力逻辑类型
 *
 */
enum class AbilityLogicType(val type: Int) {
    Effective(1), //有效态
    Trigger(2), //待触发
    TriggerEffective(3), //待触发-有效态
    Action(4); //动作
}
