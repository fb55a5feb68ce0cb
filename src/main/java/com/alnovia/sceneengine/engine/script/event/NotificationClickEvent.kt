/*
 * Notification click event with the notification id, a button type defaulting to cancel, and the
 * scene record data.
 */
package com.alnovia.sceneengine.engine.script.event

import com.alnovia.sceneengine.engine.NotificationButtonType
import com.alnovia.sceneengine.engine.ability.SceneRecordData

data class NotificationClickEvent(
    var notifyId: Int = 0,  // 通知 id
    var buttonType: Int = NotificationButtonType.BUTTON_CANCEL.type,
    val sceneRecordData: SceneRecordData
)
