package com.alnovia.sceneengine.home.ui.picker

import com.alnovia.sceneengine.home.SmartAbilitySelectEvent

/**
 * 能力选择回调
 */
interface SmartAbilitySelectCallback {

    /**
     * 能力选择回调
     *
     * @param event 能力选择事件
     */
    fun onSelected(event: SmartAbilitySelectEvent)
}
