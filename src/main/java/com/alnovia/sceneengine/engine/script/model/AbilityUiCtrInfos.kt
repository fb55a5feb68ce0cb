package com.alnovia.sceneengine.engine.script.model

import androidx.annotation.Keep as ModelMarker
import kotlinx.serialization.Serializable

/**
 * The default lets the model deserialize when uiParamIdentity is absent.
 */
@Serializable
@ModelMarker
data class AbilityUiCtrInfos(
    var uiParamIdentity: String = ""
)
