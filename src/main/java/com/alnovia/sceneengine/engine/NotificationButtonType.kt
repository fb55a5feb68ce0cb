package com.alnovia.sceneengine.engine

/**
 * The buttons of a scene notification.
 */
enum class NotificationButtonType(val type: Int) {
    BUTTON_CLICK(0),
    BUTTON_EXECUTE(1),
    BUTTON_CANCEL(2),
    BUTTON_UNLOCK(3);
}
