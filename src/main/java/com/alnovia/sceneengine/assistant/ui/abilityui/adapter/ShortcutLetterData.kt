package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.graphics.drawable.Drawable

/**
 * @param firstLetter 滚动首字母
 * @param isHead      是否是头
 * @param title       标题
 * @param icon        图标（可空）
 */
class ShortcutLetterData {
    /**
     * isHead is checked before isAppTitle. An item with neither flag is shown as a shortcut row
     * with its title, subTitle and icon.
     */
    var isHead: Boolean = false
    var isAppTitle: Boolean = false
    var firstLetter: String = "★"
    var title: String = ""
    var subTitle: String = ""
    var icon: Drawable? = null
    var originalData: Any? = null
    var packageName: String = ""
    var shortcutId: String = " "
    var isSpareApp = false //是否是分身应用
}
