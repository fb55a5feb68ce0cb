/*
 * Wraps Glide requests that load URLs, drawable resource ids or Drawable objects into ImageViews
 * or custom view targets. Most of them use a 5-second timeout, automatic disk caching, a fallback
 * drawable and a rounded-corner or circle-crop transform. Overloads that take only a view get the
 * Context from it and forward to the Context overloads. URL strings go through getUri, so null and
 * empty inputs become a null model that Glide answers with the error drawable. The shared
 * transform options are built once, when the object is first touched.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication

object GlideUtils {

    private const val TAG = "GlideUtils"

    /**
     * Built when the object is initialised, from a dimension resource, so
     * BaseApplication.appContext must be set before GlideUtils is first used; the pixel dimension
     * is truncated by toInt, e.g. 12.75 becomes 12.
     */
    private val optionsRounded = RequestOptions.bitmapTransform(
        RoundedCorners(BaseApplication.appContext.resources.getDimension(R.dimen.rounded_corner_radius).toInt())
    )

    /**
     * Shared circle crop, reused by every circular load.
     */
    private val optionsCycle = RequestOptions.bitmapTransform(CircleCrop())

    fun loadCycleImage(view: ImageView, url: String?, @DrawableRes placeholder: Int) {
        loadCycleImage(view.context, view, url, placeholder)
    }


    /**
     * Passes the url string as given, without getUri, and delivers the result to a caller-supplied
     * target, so the caller decides how the drawable is shown; no placeholder is set.
     */
    fun loadImage(context: Context, url: String?, target: CustomViewTarget<ImageView, Drawable>) {
        Glide.with(context)
            .load(url)
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.bg_icon_mini)
            .into(target)
    }

    fun loadRoundImage(view: ImageView, url: String?) {
        loadRoundImage(view.context, view, url)
    }

    fun loadCycleImage(
        context: Context,
        view: ImageView,
        url: String?,
        @DrawableRes placeholder: Int,
    ) {
        Log.d(TAG, "loadCycleImage: url = $url")
        // The same placeholder also serves as the error drawable, so a failed, empty or null url
        // looks like the loading state.
        Glide.with(context)
            .load(getUri(url))
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeholder)
            .fitCenter()
            .error(placeholder)
            .apply(optionsCycle)
            .disallowHardwareConfig()
            .into(view)
    }

    fun loadRoundImage(context: Context, view: ImageView, url: String?) {
        Log.d(TAG, "loadCycleImage: url = $url")
        // disallowHardwareConfig keeps the decoded bitmap in a software config, so its pixels stay
        // readable after loading.
        Glide.with(context)
            .load(getUri(url = url))
            .timeout(5000)
            .transform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.bg_icon_mini)
            .fitCenter()
            .error(R.drawable.bg_icon_mini)
            .apply(optionsRounded)
            .disallowHardwareConfig()
            .into(view)
    }

    /**
     * Loads a resource id at a fixed width and height, center-cropped, and skips the memory cache
     * so each call decodes again; the target receives the drawable instead of an ImageView.
     */
    fun loadImage(context: Context, resId: Int, width: Int, height: Int, target: CustomViewTarget<View, Drawable>) {
        Glide.with(context)
            .load(resId)
            .timeout(5000)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .error(R.drawable.bg_icon_mini)
            .override(width, height)
            .centerCrop()
            .into(target)
    }

    fun loadRoundImage(view: ImageView, url: String?, @DrawableRes defaultIcon: Int) {
        loadRoundImage(view.context, view, url, defaultIcon)
    }

    fun loadRoundImage(
        context: Context, view: ImageView, url: String?,
        @DrawableRes defaultIcon: Int,
    ) {
        Log.d(TAG, "loadCycleImage: url = $url")
        Glide.with(context)
            .load(getUri(url = url))
            .timeout(5000)
            .transform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(defaultIcon)
            .fitCenter()
            .error(defaultIcon)
            .apply(optionsRounded)
            .disallowHardwareConfig()
            .into(view)
    }

    fun loadImage(view: ImageView, res: Int?) {
        loadImage(view.context, view, res)
    }

    /**
     * Despite the name, this also applies optionsRounded; a null res is a null model and shows the
     * error drawable.
     */
    fun loadImage(context: Context, view: ImageView, res: Int?) {
        Glide.with(context)
            .load(res)
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.bg_icon_mini)
            .fitCenter()
            .error(R.drawable.bg_icon_mini)
            .apply(optionsRounded)
            .disallowHardwareConfig()
            .into(view)
    }

    /**
     * Unlike the other resource-id loads, this one has no Context variant and uses placeholder and
     * error icons chosen by the caller.
     */
    fun loadRoundImage(view: ImageView, res: Int, @DrawableRes defaultIcon: Int) {
        Glide.with(view.context)
            .load(res)
            .timeout(5000)
            .transform()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(defaultIcon)
            .fitCenter()
            .error(defaultIcon)
            .apply(optionsRounded)
            .disallowHardwareConfig()
            .into(view)
    }

    fun loadImage(view: ImageView, drawable: Drawable?) {
        loadImage(view.context, view, drawable)
    }

    /**
     * No placeholder or error drawable is set, so a null drawable leaves the view with no image.
     */
    fun loadImage(context: Context, view: ImageView, drawable: Drawable?) {
        Glide.with(context)
            .load(drawable)
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .fitCenter()
            .apply(optionsRounded)
            .disallowHardwareConfig()
            .into(view)
    }

    /**
     * Creates new transform options on each call, because the radius comes from the caller rather
     * than from the shared dimension.
     */
    fun loadRoundImage(view: ImageView, drawable: Drawable?, radiusInDp: Int) {
        Glide.with(view.context)
            .load(drawable)
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.bg_icon_mini)
            .fitCenter()
            .error(R.drawable.bg_icon_mini)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radiusInDp)))
            .disallowHardwareConfig()
            .into(view)
    }

    fun loadRoundImage(
        context: Context,
        view: ImageView,
        drawable: Drawable?,
        radiusInDp: Int
    ) {
        Glide.with(context)
            .load(drawable)
            .transform(RoundedCorners(radiusInDp))
            .timeout(5000)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.bg_icon_mini)
            .fitCenter()
            .error(R.drawable.bg_icon_mini)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(radiusInDp)))
            .disallowHardwareConfig()
            .into(view)
    }

    /**
     * Returns null for null or empty strings instead of parsing them, e.g. "" gives null rather
     * than an empty Uri; any other text is parsed as it is, without validation.
     */
    private fun getUri(url: String?): Uri? {
        var uri: Uri? = null
        if (!url.isNullOrEmpty()) {
            uri = Uri.parse(url)
        }
        return uri
    }

    /**
     * Forwards a ComponentCallbacks2 trim level so Glide can shrink its memory cache and bitmap
     * pool to match.
     */
    fun trimMemory(context: Context, level: Int) {
        Glide.get(context).trimMemory(level)
    }
}
