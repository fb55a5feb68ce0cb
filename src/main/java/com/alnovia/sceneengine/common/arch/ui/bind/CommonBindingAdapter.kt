/*
 * Static helpers that data-binding layouts call to set view properties; each one writes its value
 * straight to the view, and two of them skip the write when there is nothing to apply.
 */
package com.alnovia.sceneengine.common.arch.ui.bind

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.meizu.common.widget.MzPAGEmptyLayout

/** The binding adapters that the generated bindings call for the layouts' binding expressions. */
object CommonBindingAdapter {

    @JvmStatic
    fun clipToOutline(view: View, clip: Boolean) {
        view.clipToOutline = clip
    }

    /** Shows the empty view with its animation running, or hides it with the animation stopped. */
    @JvmStatic
    fun animatePagVisibility(view: MzPAGEmptyLayout, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) view.playAnimation() else view.stopAnimation()
    }

    @JvmStatic
    fun setBackground(view: View, resId: Int) {
        // A resource id of 0 leaves the current background in place rather than clearing it.
        if (resId != 0) view.setBackgroundResource(resId)
    }

    @JvmStatic
    fun setPaddingTop(view: View, paddingTop: Int) {
        view.setPadding(view.paddingLeft, paddingTop, view.paddingRight, view.paddingBottom)
    }

    @JvmStatic
    fun setPaddingBottom(view: View, paddingBottom: Int) {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, paddingBottom)
    }

    @JvmStatic
    fun setLayoutMarginBottom(view: View, marginBottom: Int) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = marginBottom
            // Reassigning the params makes the view request a new layout; a view whose params
            // carry no margins is left unchanged.
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // Glide ties the load to the view's lifecycle and replaces any earlier request aimed at
        // the same view.
        Glide.with(view).load(url).into(view)
    }
}
