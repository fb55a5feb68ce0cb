/*
 * Maps each device requirement kind to an integer type code, a display label and the
 * IRequireDevSetUp class that holds its settings.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

import com.alnovia.sceneengine.engine.availability.requireinfo.model.AppRequireDevSetUp
import com.alnovia.sceneengine.engine.availability.requireinfo.model.IRequireDevSetUp
import com.alnovia.sceneengine.engine.availability.requireinfo.model.ScreenRequireDevSetUp
import com.alnovia.sceneengine.engine.availability.requireinfo.model.SwitchRequireDevSetUp

enum class RequireDeviceInfoType(val type: Int, val desc: String, val claz: Class<out IRequireDevSetUp>?) {
    /**
     * WIFI, BLUE_TEETH and LOCATION all use the on/off switch model, so only the type code tells
     * them apart.
     */
    WIFI(1, "wifi", SwitchRequireDevSetUp::class.java),
    BLUE_TEETH(2, "蓝牙", SwitchRequireDevSetUp::class.java),
    SCREEN(3, "屏幕", ScreenRequireDevSetUp::class.java),
    APP(4, "应用", AppRequireDevSetUp::class.java),
    LOCATION(5, "定位", SwitchRequireDevSetUp::class.java)
}
