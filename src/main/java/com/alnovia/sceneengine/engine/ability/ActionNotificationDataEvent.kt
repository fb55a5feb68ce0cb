package com.alnovia.sceneengine.engine.ability

import com.elsaza.sse.scene.engine.sdk.action.model.ActionGroupInfo

/**
 * 联动数据事件传递
 * @property type ActionReceiveDataNotifyType 通知类型
 * @property actionGroupInfo ActionGroupInfo? 通知的联动现场信息
 * @property sceneRecordData SceneRecordData 现场数据
 */
data class ActionNotificationDataEvent(
    var type: ActionReceiveDataNotifyType = ActionReceiveDataNotifyType.BEFORE_EXECUTE,
    var actionGroupInfo: ActionGroupInfo? = null,
    var sceneRecordData: SceneRecordData
)
