package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.assistant.ui.abilityui.adapter.ScrollLetterData

/**
 * 应用选择完成事件
 */
data class AppSelectEvent(
    val app: ScrollLetterData
)
