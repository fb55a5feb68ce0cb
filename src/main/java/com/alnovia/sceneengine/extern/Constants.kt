/*
 * Keys the data exchanged with the voice assistant by dataType: incoming types 1 and 3 map to the
 * classes they are parsed into, type 2 is only sent back and so has no map entry, and the enum
 * lists the result codes for a generated scene.
 */
package com.alnovia.sceneengine.extern

import com.alnovia.sceneengine.extern.data.AicyEditLlmGenerateSceneData
import com.alnovia.sceneengine.extern.data.AicyLlmGenerateSceneData

object Constants {
    const val DATA_TYPE_LLM_GENERATE_SCENE = 1
    const val DATA_TYPE_LLM_GENERATE_SCENE_RESP = 2
    const val DATA_TYPE_LLM_EDIT_SCENE = 3

    /** The class that each incoming data type is parsed into. */
    @JvmField
    val sDataConfigMap: Map<Int, Class<out BaseSupportData>> = mapOf(
        DATA_TYPE_LLM_GENERATE_SCENE to AicyLlmGenerateSceneData::class.java,
        DATA_TYPE_LLM_EDIT_SCENE to AicyEditLlmGenerateSceneData::class.java,
    )

    /** Result codes answered to the voice assistant for a generated scene. */
    enum class AicyLlmGenerateErrorCode(val code: Int, val msg: String) {
        // Code 0 is the only success; every other value names a failure.
        SUCCESS(0, "success"),
        FAILED_WRONG_PARAM(1, "wrong param"),
        FAILED_WRONG_ABILITY(2, "wrong ability"),
        FAILED_WRONG_STRUCTURE(3, "wrong structure"),
        FAILED_WRONG_SCENE_NAME(4, "wrong scene name"),
        FAILED_CREATE_SCENE_REQUEST_WRONG(5, "create scene request failed"),
        FAILED_APP_NEVER_STARTED(6, "app never started"),
    }
}
