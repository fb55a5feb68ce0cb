/*
 * Base for SET-type abilities that act on parsed parameters; subclasses implement doAction, which
 * must accept null.
 */
package com.alnovia.sceneengine.home.ability.base

import android.util.Log
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams

abstract class SmartSetAbility(info: SmartAbilityInfo) :
    SmartBaseAbility(info) {

    init {
        abilityLogicType = SmartAbilityLogicType.SET.type
    }

    /**
     * Read from the runtime class, so each subclass logs under its own name.
     */
    val tag: String = this.javaClass.simpleName

    abstract fun doAction(abilityParams: ArrayList<SmartAbilityValueParams>?)

    fun logD(message: String) {
        Log.d(tag, message)
    }
}
