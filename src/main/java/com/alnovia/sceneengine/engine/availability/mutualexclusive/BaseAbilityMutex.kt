/*
 * One side of a base-ability rule. isMutual compares only its abilityLogicType and abilitySign.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class BaseAbilityMutex {
    var deviceTypeId: Long = 0L
    var abilityId: Long = 0L
    var abilityLogicType: Int = 0
    var valueInfos: ArrayList<AbilityValueParams>? = null
    var abilitySign: String = ""
}
