/*
 * Holds an ability id and sign; label rules match only on the sign.
 */
package com.alnovia.sceneengine.engine.availability.mutualexclusive

/**
 * 能力互斥标签，用于管理能力之间的互斥关系。
 * 该类定义了能力ID与能力签名，为能力互斥逻辑提供数据支持。
 */
class AbilityLabel {
    var abilityId: Long = 0
    var abilitySign: String = ""
}
