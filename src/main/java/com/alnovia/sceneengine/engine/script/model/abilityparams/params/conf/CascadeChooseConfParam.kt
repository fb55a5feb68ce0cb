/*
 * One node of a cascading choice, holding a key, a value and optional child options, all nullable
 * and read-only outside the class.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.Serializable

/**
 * 配置参数：级联选择
 */
@Serializable
class CascadeChooseConfParam : IConfParam {
    var cascadeKey: String? = null
        private set
    var value: String? = null
        private set
    var children: List<DefChooseConfParam>? = null
        private set
}
