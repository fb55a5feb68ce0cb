/*
 * Carries scene-creation extras: each CreateSceneState field sits beside the value it describes
 * (name, executeType, frequencyInfo), and every field defaults to null.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.script.FrequencyInfo

data class CreateSceneUIExtraData(
    var nameState: CreateSceneState? = null,// 场景名称检测状态
    var name: String? = null,//场景名称
    var exeState: CreateSceneState? = null,//执行动作检测状态
    var executeType: Int? = null,//执行前询问
    var freState: CreateSceneState? = null,//运行频率
    var frequencyInfo: FrequencyInfo? = null //运行频率详细信息
)
