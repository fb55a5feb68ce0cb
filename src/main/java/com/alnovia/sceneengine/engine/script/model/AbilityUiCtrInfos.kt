/*
 * Serializable holder for one UI parameter identity string, empty by default.
 */
package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class AbilityUiCtrInfos(
    var uiParamIdentity: String = ""
)
