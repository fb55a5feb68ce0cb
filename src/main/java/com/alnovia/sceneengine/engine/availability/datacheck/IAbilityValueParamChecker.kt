/*
 * Defines one per-key check of an ability's supplied value parameters against its config, which
 * yields a CheckItemResult.
 */
package com.alnovia.sceneengine.engine.availability.datacheck

import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

interface IAbilityValueParamChecker {
     suspend fun doCheck(info: AbilityInfo, params: List<AbilityValueParams>, key:String): CheckItemResult
}
