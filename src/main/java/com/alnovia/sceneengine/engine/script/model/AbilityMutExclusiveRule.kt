/*
 * Open, serializable record describing two abilities side by side, each by logic type, id, sign
 * and value parameters, plus scope, device fields and exceptions; every field is nullable and
 * starts as null.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlinx.serialization.Serializable

@Serializable
open class AbilityMutExclusiveRule {
    var scope: Int? = null
    var deviceTypeId: Int? = null
    var abilityLogicType1: Int? = null
    var abilityId1: Int? = null
    var abilitySign1: String? = null
    var values1: ArrayList<AbilityValueParams>? = null
    var abilityLogicType2: Int? = null
    var abilityId2: Int? = null
    var abilitySign2: String? = null
    /**
     * Only the second ability carries a list of signs besides its single sign.
     */
    var abilitySignList2: ArrayList<String>? = null
    var values2: ArrayList<AbilityValueParams>? = null
    var excepts: ArrayList<AbilityExceptInfo>? = null
    var curDeviceTypeId: Int? = null
    var curDeviceModel: String? = null
}
