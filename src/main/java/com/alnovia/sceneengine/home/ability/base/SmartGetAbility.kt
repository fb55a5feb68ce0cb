/*
 * Base for GET-type abilities that report whether the given parameters match; subclasses implement
 * isMatched.
 */
package com.alnovia.sceneengine.home.ability.base

import android.util.Log
import com.alnovia.sceneengine.home.ability.SmartAbilityInfo
import com.alnovia.sceneengine.home.ability.SmartAbilityLogicType
import com.alnovia.sceneengine.home.ability.SmartAbilityValueParams

abstract class SmartGetAbility(info: SmartAbilityInfo) :
    SmartBaseAbility(info) {

    init {
        abilityLogicType = SmartAbilityLogicType.GET.type
    }

    /**
     * Read from the runtime class, so each subclass logs under its own name.
     */
    val tag: String = this.javaClass.simpleName

    abstract fun isMatched(abilityParams: ArrayList<SmartAbilityValueParams>): Boolean

    fun logD(message: String) {
        Log.d(tag, message)
    }
}
