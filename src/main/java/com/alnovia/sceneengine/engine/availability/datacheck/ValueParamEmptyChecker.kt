/*
 * Checks that a keyed value parameter yields a non-empty display value. It finds the key's config
 * in the ability info and the matching supplied value. It then deserializes the value's JSON with
 * Gson into the config's value class and asks that object for a show value, using the config's
 * conf.
 */
package com.alnovia.sceneengine.engine.availability.datacheck

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.availability.CheckItemResult
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.CtrParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.tencent.mars.xlog.Log

object ValueParamEmptyChecker : IAbilityValueParamChecker {
    override suspend fun doCheck(
        info: AbilityInfo,
        params: List<AbilityValueParams>,
        key: String
    ): CheckItemResult {
        Log.d("PhoneAbilityDataCheckerImpl", "AppValueParamChecker doCheck: $params")
        // An empty key never matches a config, so it ends as SUCCESS through the return at the
        // end.
        val param = info.params?.firstOrNull{ it: CtrParam -> it.key == key && key.isNotEmpty() }
       param?.let{ config->
              val param =  params.firstOrNull { it.key == key }
              param?.let {value->
                  try {
                      // A null or empty valueInfo gives a null param, which leads to a null show
                      // value and PARAM_DATA_EMPTY.
                      val valueParam = if (value.valueInfo.isNullOrEmpty()) {
                         null
                      } else {
                          GsonCache.json.fromJson(
                              value.valueInfo,
                              config.abilityParam.valueClazz.java
                          ) as IValueParam?
                      }
                      val showValue =  valueParam?.getShowValue(config.abilityParam.conf)
                      if(showValue.isNullOrEmpty()){
                          return  CheckItemResult(CheckItemResultType.PARAM_DATA_EMPTY)
                      }
                  } catch (e: Exception) {
                      // A parse or cast failure is logged but treated as a pass, not as empty
                      // data.
                      Log.e("PhoneAbilityDataCheckerImpl", "ValueParamEmptyChecker doCheck failed: $e")
                      return   CheckItemResult(CheckItemResultType.SUCCESS)
                  }
              }

        }
        // Also reached when the ability has no config or no supplied value for the key.
        return CheckItemResult(CheckItemResultType.SUCCESS)
    }
}
