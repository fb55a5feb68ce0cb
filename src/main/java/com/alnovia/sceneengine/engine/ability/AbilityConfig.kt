package com.alnovia.sceneengine.engine.ability

import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.datacheck.IAbilityValueParamChecker
import kotlin.reflect.KClass

/**
 * Summary：能力注册项，用于注册能力
 * param:
 * {@link propertyId}: 能力id, requires
 * {@link clazz}: 能力类型, requires
 * {@link permissions}: 能力所需授权信息, optional
 * {@link paramsCheckerMap}: 能力值参数校验类Map,key=paramKey, valueType=IAbilityValueParamChecker, optional
 * {@link alphaMeValueCheck}: alphaMe能力值类型校验
 * {@link availableCheckerList}: 可用性检测类列表, optional
 */

data class AbilityConfig(
    /**
     * 能力id
     */
    val propertyId: String,
    /**
     * 能力类类型
     */
    val clazz: KClass<out BaseAbility>,
    /**
     * 能力所需授权信息
     */
    val permissions: List<String>? = null,
    /**
     * 外部传入参数，可空
     */
    val externParam: Any? = null,
    /**
     * 能力值参数校验类Map，可选
     * key=@paramKey
     */
    val paramsCheckerMap: Map<String, IAbilityValueParamChecker>? = null,
    /**
     * alphaMe能力值类型校验，可选
     */
    val alphaMeValueCheck: AlphaMeCheckType? = null,
    /**
     * 可用性检测类列表, 可选
     */
    val availableCheckerList: List<IAvailabilityChecker>? = null
)
