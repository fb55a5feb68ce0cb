/*
 * One row of the letter-indexed list: a group header when isHead is set, otherwise a selectable
 * item whose originalData keeps the source object.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.adapter

import android.graphics.drawable.Drawable

class FastScrollLetterData {
    /**
     * 是否为分组头部数据
     */
    var isHead = false

    /**
     * 标题
     */
    var title: String = ""

    /**
     * 标识首字母
     */
    var firstLetter: String = "★"

    var icon: Drawable? = null

    var tel : String = ""

    /**
     * 是否选中
     */
    var isChecked = false

    var originalData: Any? = null
}
