package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import kotlinx.serialization.Serializable

/**
 * 能力异常信息
 *
 * abilitySign 存在表示当前abilityId是组合能力，指定的是组合能力的abilitySign，abilityId=20、abilityLogicType=0
 * @property deviceTypeId Int?  发生异常的设备类型，0表示所有设备生效
 * @property abilityLogicType Int?  发生异常的子能力类型，0表示所有类型的子能力
 * @property abilityId Int?  发生异常的子能力ID
 * @property abilitySign String?
 */
@Keep
@Serializable
class AbilityExceptInfo {
    /**
     * 发生异常的设备类型，0表示所有设备生效
     */
    var deviceTypeId: Int? = null

    /**
     * 发生异常的子能力类型，0表示所有类型的子能力
     */
    var abilityLogicType: Int? = null

    /**
     * 发生异常的子能力ID
     */
    var abilityId: Int? = null

    /**
     * 存在表示当前abilityId是组合能力，指定的是组合能力的abilitySign，abilityId=20、abilityLogicType=0
     */
    var abilitySign: String? = null

    /**
     * 能力值列表，1键多能力时，指定的表示目标值，脚本第一个能力的值
     */
    var values: ArrayList<AbilityValueParams>? = null
}
