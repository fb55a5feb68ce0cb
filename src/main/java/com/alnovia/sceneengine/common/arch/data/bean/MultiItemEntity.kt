package com.alnovia.sceneengine.common.arch.data.bean

/** An item of a list that holds several kinds of rows; [itemType] tells the row's view type. */
interface MultiItemEntity {
    val itemType: Int
}
