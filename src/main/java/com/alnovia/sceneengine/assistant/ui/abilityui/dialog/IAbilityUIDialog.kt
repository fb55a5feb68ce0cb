package com.alnovia.sceneengine.assistant.ui.abilityui.dialog

import android.app.Activity
import android.os.Bundle
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

/**
 * Picks a value for an ability. Each setArgs overload returns a Boolean, and showDialog needs a
 * host Activity.
 */
interface IAbilityUIDialog {

    /**
     * 设置参数
     *
     * @param data 参数
     */
    fun setArgs(data: Bundle): Boolean

    /**
     * 设置参数
     *
     * @param baseAbility 能力信息
     */
    fun setArgs(baseAbility: BaseAbility, defaultValue: AbilityData?): Boolean

    /**
     * 显示弹窗
     *
     * @param activity Activity
     */
    fun showDialog(activity: Activity)
}
