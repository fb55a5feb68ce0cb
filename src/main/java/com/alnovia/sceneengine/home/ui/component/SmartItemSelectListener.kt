/*
 * Callback that receives the position of the row picked in SmartItemListComponent.
 */
package com.alnovia.sceneengine.home.ui.component

interface SmartItemSelectListener {
    fun onSelect(position: Int)
}
