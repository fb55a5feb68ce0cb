package com.alnovia.sceneengine.common.utils

import com.alnovia.sceneengine.common.BaseApplication

/** dp to pixels with the application's display density, rounded to the nearest pixel. */
fun dp2px(dpValue: Float): Int =
    (dpValue * BaseApplication.appContext.resources.displayMetrics.density + 0.5f).toInt()

@JvmName("dp2pxOf")
fun Float.dp2px(): Int = dp2px(this)

/** Width of the display in pixels. */
val screenWidth: Int
    get() = BaseApplication.appContext.resources.displayMetrics.widthPixels
