/*
 * Base for recycler adapters whose rows use view-binding holders backed by the list passed in; the
 * item count is simply that list's size. Two icon loaders go through GlideUtils. The URL loader
 * sets the drawable once it arrives and, only for bitmap drawables, derives background colours and
 * passes them to the onBackgroundColorGet hook. The resource loader asks for a 40 dp square image
 * and calls the hook at once with colours computed from the resource id, without waiting for the
 * image. Subclasses override the hook, which by default does nothing.
 */
package com.alnovia.sceneengine.assistant.ui.adapter

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.alnovia.sceneengine.assistant.util.ColorsUtil
import com.alnovia.sceneengine.assistant.util.GlideUtils
import com.alnovia.sceneengine.common.utils.dp2px
import com.tencent.mars.xlog.Log
import flyme.support.v7.widget.MzRecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The list is public and read directly by getItemCount, so any change to it needs a notify call
 * from the subclass.
 */
abstract class BaseAdapter<T : ViewBinding, D>(val mDataList: ArrayList<D>) :
    MzRecyclerView.Adapter<CommonViewHolder<T>>() {

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun loadIcon(imageView: ImageView, url: String) {
        GlideUtils.loadImage(
            imageView.context,
            url,
            object : CustomViewTarget<ImageView, Drawable>(imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onResourceReady"
                    )
                    (view as ImageView).setImageDrawable(resource)
                    // The colour is taken only from a BitmapDrawable; other Drawable types skip it.
                    val bitmapDrawable = resource as? BitmapDrawable ?: return
                    // Colours come only from the loaded bitmap, so the hook runs after a
                    // successful load and never on failure.
                    val bgColorByIcon = ColorsUtil.getBgColorByIcon(bitmapDrawable)
                    onBackgroundColorGet(view as ImageView, bgColorByIcon)
                }

                // Failures are only logged; no error drawable is set here.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onLoadFailed: "
                    )
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onResourceCleared: "
                    )
                }
            }
        )
    }

    fun loadIcon(imageView: ImageView, resId: Int) {
        GlideUtils.loadImage(
            context = imageView.context,
            resId = resId,
            width = dp2px(40f),
            height = dp2px(40f),
            object : CustomViewTarget<View, Drawable>(imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onResourceReady"
                    )
                    (view as? ImageView)?.setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onLoadFailed: "
                    )
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    Log.d(
                        "RecommendSceneAdapter",
                        "onResourceCleared: "
                    )
                }
            }
        )
        // Runs right after the load request is made, whatever its outcome, using colours taken
        // from the resource id rather than from the loaded image.
        onBackgroundColorGet(imageView, ColorsUtil.getBgColorByIcon(resId))
    }

    /**
     * Empty by default, so adapters that don't override it ignore the colours.
     */
    open fun onBackgroundColorGet(imageView: ImageView, colors: IntArray) {}
}
