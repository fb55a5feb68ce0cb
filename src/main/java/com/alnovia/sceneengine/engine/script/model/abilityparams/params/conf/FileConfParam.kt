/*
 * Serializable config carrying an optional cap on how many files may be selected.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FileConfParam : IConfParam {

    //最大选择文件数
    @SerialName(value = "maxSelectNum")
    var maxSelectNum: Int? = null
        /**
         * Stays null when the maxSelectNum key is absent.
         */
        private set

}
