/*
 * Holds one script's ids, frequency, execute type, executing device type, flow, siddhi text and
 * logic pack, defaulting to automatic execution on the phone device type.
 */
package com.alnovia.sceneengine.engine.script.model.script

import com.alnovia.sceneengine.common.DeviceType
import com.alnovia.sceneengine.engine.ExecuteAskType

/**
 * 脚本细节信息
 **/
data class ScriptDetailInfo(var id: String = "",
                            var tempSceneId: String = "",
                            var sceneId: String = "",
                            var frequencyInfo: FrequencyInfo? = null,
                            var executeType: Int = ExecuteAskType.AUTO.type,
                            var exeDevType: Int = DeviceType.PHONE.deviceTypeId,
                            var scriptFlow: ScriptFlow? = null,
                            var siddhi: String? = "",
                            var logicPack: LogicPack? = null) {

    /**
     * Flow and logic pack are rebuilt through their own deepCopy, but frequencyInfo is passed by
     * reference, so the original and the copy share it.
     */
    fun deepCopy(): ScriptDetailInfo {
        return ScriptDetailInfo(this.id,
                this.tempSceneId,
                this.sceneId,
                this.frequencyInfo,
                this.executeType,
                this.exeDevType,
                this.scriptFlow?.deepCopy(),
                this.siddhi,
                this.logicPack?.deepCopy())
    }

}
