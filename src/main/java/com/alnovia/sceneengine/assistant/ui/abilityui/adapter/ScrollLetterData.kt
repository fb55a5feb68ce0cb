package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.graphics.drawable.Drawable

/**
 * @param firstLetter 滚动首字母
 * @param isHead      是否是头
 * @param title       标题
 * @param icon        图标（可空）
 */
class ScrollLetterData {
    /**
     * Head rows show only firstLetter; other rows show title and icon, and use originalData for
     * the clone badge.
     */
    var firstLetter: String = "★"
    var isHead: Boolean = false
    var title: String = ""
    var icon: Drawable? = null
    var originalData : Any? = null
}
