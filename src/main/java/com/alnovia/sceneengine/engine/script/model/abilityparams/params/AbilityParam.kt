/*
 * Describes one ability parameter by its integer type code, its key, a configuration object typed
 * only as IConfParam, and the IValueParam subclass its value should use.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params

import androidx.annotation.Keep
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.IValueParam
import kotlinx.serialization.Serializable
import kotlin.reflect.KClass

@Serializable
@Keep
data class AbilityParam(
    val paramType: Int,
    val key: String,
    val conf: IConfParam,
    val valueClazz: KClass<out IValueParam>,
)
