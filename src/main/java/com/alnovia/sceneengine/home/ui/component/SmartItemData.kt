/*
 * Holds a row's icon and name, plus the title and check views that SmartItemListComponent.addItem
 * binds to it.
 */
package com.alnovia.sceneengine.home.ui.component

import android.view.View
import android.widget.TextView

data class SmartItemData(val icon: String? = null, val name: String?) {
    lateinit var titleView: TextView
    lateinit var checkView: View
}
