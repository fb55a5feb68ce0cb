/*
 * Extension helpers that switch a view between a normal and an error or invalid look. Error text
 * uses the appcompat error stroke color, and otherwise the colorOnSurfaceVariant theme attribute;
 * the error stroke turns transparent when there is no error; and an invalid view is drawn at half
 * opacity.
 */
package com.alnovia.sceneengine.assistant.util

import android.view.View
import android.widget.TextView
import com.alnovia.sceneengine.common.ktextension.getAttrColor
import com.meizu.common.widget.SmoothCornerView
import flyme.support.v7.appcompat.R

fun TextView.setErrorColor(error: Boolean) {
    this.setTextColor(
        if (error) {
            context.getColor(R.color.mz_edit_error_frame_stroke);
        } else {
            context.getAttrColor(R.attr.colorOnSurfaceVariant)
        }
    )
}

fun SmoothCornerView.setErrorStroke(error: Boolean) {
    this.strokeColor =
        if (error) {
            context.getColor(R.color.mz_edit_error_frame_stroke)
        } else {
            // This transparent color comes from the app's own R, not the appcompat R imported
            // above.
            context.getColor(com.alnovia.sceneengine.R.color.transparent)
        }
}


fun View.setValid(valid: Boolean) {
    this.alpha = if (valid) 1f else 0.5f
}
