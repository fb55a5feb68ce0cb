package com.alnovia.sceneengine.engine.availability

import com.alnovia.sceneengine.engine.ability.BaseAbility
import java.util.HashMap

/**
 * description:
 * 原子能力：参数可用性校验
 * ability 参数：原子能力
 * checkFailedParamKeys 参数：key 不可用的参数的key，value 结果原因
 **/
data class AbilityValueParamCheckResult(
    val ability: BaseAbility,
    var checkFailedParamKeys: HashMap<String, CheckItemResult>? = null
)
