/*
 * Supplies the rows of a collection widget. The service gives the host a factory that reads a JSON
 * list of scene items from shared preferences and renders one slot per position as RemoteViews,
 * with text, an icon and a background chosen from the icon's color. onCreate and onDataSetChanged
 * reload the list, and getViewAt builds each slot, filling slots past the end of the list with a
 * blank placeholder. Icons come from SceneIconManager for prefixed identifiers or from Glide,
 * loaded synchronously, and are kept in a per-factory bitmap cache, while loadingUrls marks URLs
 * in flight so a second request waits instead of fetching again. Each filled slot carries a
 * fill-in intent with the item, its position and the widget id.
 */
package com.alnovia.sceneengine.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.graphics.createBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.FutureTarget
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.assistant.util.ColorsUtil
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.common.utils.dp2px
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SceneAppWidgetService : RemoteViewsService() {

    companion object {
        /**
         * Key under which the parcelable item is put into each slot's fill-in intent.
         */
        const val EXTRA_ITEM = "com.alnovia.sceneengine.appwidget.EXTRA_ITEM"
        /**
         * Key for the slot's adapter position in the fill-in intent.
         */
        const val EXTRA_ITEM_POSITION = "com.alnovia.sceneengine.appwidget.EXTRA_ITEM_POSITION"
        /**
         * Read by onCreate as the number of slots; when absent it defaults to 4, which
         * isSmallWidget treats as the small layout.
         */
        const val EXTRA_MAX_ITEM_ACCOUNT = "com.alnovia.sceneengine.appwidget.MAX_ITEM_ACCOUNT"
        /**
         * Shared by every factory in the process. It holds the id from the most recent onCreate.
         */
        var appWidgetId = -1
    }

    /**
     * Each call builds a fresh factory, so the item list and both image caches belong to that
     * factory alone; only appWidgetId in the companion is shared.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return SceneAppWidgetFactory(this.applicationContext, intent)
    }

    /**
     * The host calls onCreate first, onDataSetChanged on each refresh, and getCount and getViewAt
     * to draw; all of them work on the list, slot count and caches held here.
     */
    class SceneAppWidgetFactory(applicationContext: Context, intent: Intent) : RemoteViewsFactory {

        private val tag = "SceneAppWidgetService"
        private var context = applicationContext
        private var sceneAppWidgetItem: ArrayList<SceneAppWidgetItem>? = null
        /**
         * Number of slots to show, not the number of items; getCount returns it even when the list
         * holds fewer items.
         */
        private var maxItemCount = 0
        /**
         * Kept so onCreate and createRemotesView can read the widget id and slot count from the
         * intent that bound this factory.
         */
        private var mIntent = intent

        // 缓存已加载的图片
        private val cachedImages = HashMap<String, Bitmap>()

        /**
         * Indexed by getMatchBgColor; the last entry is the fallback background, which empty slots
         * also use.
         */
        private val itemColorBgList = intArrayOf(
            R.drawable.appwidget_item_scene_bg_blue,
            R.drawable.appwidget_item_scene_bg_cyan,
            R.drawable.appwidget_item_scene_bg_gray,
            R.drawable.appwidget_item_scene_bg_green,
            R.drawable.appwidget_item_scene_bg_orange,
            R.drawable.appwidget_item_scene_bg_purple,
            R.drawable.appwidget_item_scene_bg_red,
            R.drawable.appwidget_item_scene_bg_yellow,
            R.drawable.bg_item_scene_appwidget
        )

        override fun getCount(): Int {
            // Returns 0 only for a list that exists and is empty. A null list, when nothing is
            // stored, still yields maxItemCount placeholder slots. Example: 3 items with
            // maxItemCount 8 gives 8, five of them blank.
            return if (sceneAppWidgetItem?.size == 0) 0 else maxItemCount
        }

        /**
         * 根据色值匹配返回背景色
         */
        private fun getMatchBgColor(colorId: Int): Int {
            // Each color is matched both opaque and with a 0x0F alpha
            return when (colorId) {
                -1902105, 266533351 -> itemColorBgList[3]
                -1705993, 266729463 -> itemColorBgList[1]
                -1182722, 267252734 -> itemColorBgList[0]
                -854536, 267580920 -> itemColorBgList[2]
                -725506, 267709950 -> itemColorBgList[5]
                -264488, 268170968 -> itemColorBgList[7]
                -200979, 268234477 -> itemColorBgList[6]
                -134163, 268301293 -> itemColorBgList[4]
                else -> itemColorBgList[8]
            }
        }

        // 在类中添加一个跟踪正在加载的图片的集合
        private val loadingUrls = HashSet<String>()

        /**
         * Uses the hash of the item id, falling back to the position for placeholder slots;
         * hasStableIds returns false, so these ids are not declared stable.
         */
        override fun getItemId(position: Int): Long {
            val item = sceneAppWidgetItem?.getOrNull(position)
            return if (item != null) {
                item.id.hashCode().toLong()
            } else {
                position.toLong()
            }
        }

        /**
         * Returning null lets the host show its default loading view.
         */
        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewAt(position: Int): RemoteViews {
            val itemCount = sceneAppWidgetItem?.size ?: 0
            // Positions at or beyond the item count become blank slots; with 3 items and 8 slots,
            // positions 3 to 7 render empty.
            return if (position >= itemCount) {
                createRemotesView(null, position)
            } else {
                createRemotesView(sceneAppWidgetItem?.get(position), position)
            }
        }

        /**
         * Filled and empty slots share one layout per factory, so a single view type is enough.
         */
        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return false
        }

        override fun onCreate() {
            android.util.Log.d(tag, "onCreate: ")
            // The list is read before the slot count is set; neither depends on the other.
            sceneAppWidgetItem = getSceneAppWidgetItemList()
            maxItemCount = mIntent.getIntExtra(EXTRA_MAX_ITEM_ACCOUNT, 4)
            // Overwrites the shared companion value, so with several widgets it holds the id of
            // the last factory created.
            appWidgetId = mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        }

        override fun onDataSetChanged() {
            android.util.Log.d(tag, "onDataSetChanged: ")
            // Reloads the list but keeps cachedImages, so icons already fetched are reused after a
            // refresh; only the in-flight markers are dropped below.
            sceneAppWidgetItem = getSceneAppWidgetItemList()
            // 在数据重置时清理正在加载的图片集合
            loadingUrls.clear()
        }

        override fun onDestroy() {
            android.util.Log.d(tag, "onDestroy: ")
            // Empties the list in place along with both image collections.
            sceneAppWidgetItem?.clear()
            // 清理缓存
            cachedImages.clear()
            loadingUrls.clear()
        }

        /**
         * 获取到当前存储的小组件中的数据
         */
        private fun getSceneAppWidgetItemList(): ArrayList<SceneAppWidgetItem>? {
            var sceneItemList: ArrayList<SceneAppWidgetItem>? = null
            // Returns null when nothing is stored under this key, which getCount then treats as
            // maxItemCount blank slots.
            val sCache = AssistantSpUtils.getSpString("scene_appwidget_item")
            if (sCache != null) {
                val sCacheList = Gson()
                // The TypeToken keeps the element type, so Gson builds SceneAppWidgetItem objects
                // rather than generic maps.
                val genericType: Type = object : TypeToken<ArrayList<SceneAppWidgetItem>>() {}.type
                sceneItemList = sCacheList.fromJson<ArrayList<SceneAppWidgetItem>>(sCache, genericType)
            }

            return sceneItemList
        }

        private fun isSmallWidget(): Boolean {
            // Exactly 4 slots picks the small layout; any other count, such as the 8 passed by the
            // large widget, picks the large one.
            return maxItemCount == 4
        }

        private fun createRemotesView(item: SceneAppWidgetItem?, position: Int): RemoteViews {
            // An empty slot hides the text and icon and resets the background; a filled slot sets
            // the text, either a spinner or the icon, and its click data.
            val remoteViews = RemoteViews(
                context.packageName,
                if (isSmallWidget()) R.layout.item_scene_appwidget_small else R.layout.item_scene_appwidget_large
            )

            if (item == null) {
                android.util.Log.d(tag, "createRemotesView: position=$position, item is null")
                remoteViews.setViewVisibility(R.id.tv_item_text, View.GONE)
                remoteViews.setViewVisibility(R.id.iv_icon_scene, View.GONE)
                remoteViews.setInt(
                    R.id.iv_background,
                    "setBackgroundResource",
                    R.drawable.bg_item_scene_appwidget
                )
                return remoteViews
            } else {
                remoteViews.setViewVisibility(R.id.tv_item_text, View.VISIBLE)
                remoteViews.setTextViewText(R.id.tv_item_text, item.text)

                if (item.isShowLoading) {
                    // While loading, a 1x1 transparent bitmap replaces any icon left in the
                    // recycled view, and INVISIBLE rather than GONE keeps the icon's space while
                    // the progress bar shows.
                    val emptyBitmap = createBitmap(1, 1)
                    emptyBitmap.eraseColor(android.graphics.Color.TRANSPARENT)
                    remoteViews.setImageViewBitmap(R.id.iv_icon_scene, emptyBitmap)
                    remoteViews.setViewVisibility(R.id.iv_icon_scene, View.INVISIBLE)
                    remoteViews.setViewVisibility(R.id.pb_loading, View.VISIBLE)
                } else {
                    remoteViews.setViewVisibility(R.id.pb_loading, View.GONE)
                    remoteViews.setViewVisibility(R.id.iv_icon_scene, View.VISIBLE)
                    // loadIcon also sets the background from the icon's color, so the background
                    // changes only when an icon bitmap is obtained.
                    loadIcon(remoteViews, item.icon ?: "", position, item.id)
                }

                // On a tap this intent is merged into the grid's click template, delivering the
                // item and position to the widget's broadcast receiver.
                val fillInIntent = Intent().apply {
                    val bundle = Bundle().apply {
                        putParcelable(EXTRA_ITEM, item)
                        // Reads the id from this factory's own intent, not from the shared
                        // companion value.
                        putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
                        putInt(EXTRA_ITEM_POSITION, position)
                        // The timestamp changes on every render, so each build of the slot carries
                        // different extras.
                        putLong("_unique_timestamp", System.currentTimeMillis())
                        putInt("_unique_position", position)
                        putString("_unique_itemId", item.id)
                    }
                    putExtras(bundle)
                }
                remoteViews.setOnClickFillInIntent(R.id.ll_item_scene, fillInIntent)
                // The description joins the item id, position and current time, so it also differs
                // on every render.
                remoteViews.setContentDescription(
                    R.id.ll_item_scene,
                    "item_${item.id}_pos_${position}_${System.currentTimeMillis()}"
                )
            }

            return remoteViews
        }

        private fun extractSceneIdFromIconIdentifier(iconIdentifier: String): String {
            return try {
                // Returns the second colon-separated field when there are at least three;
                // "custom_icon:42:x" gives "42", while "app_icon:42" has only two fields and gives
                // an empty result, so loadCustomIcon sets nothing.
                val parts = iconIdentifier.split(":")
                if (parts.size >= 3) {
                    // 返回sceneId部分，去掉前缀和后缀
                    parts[1]
                } else {
                    ""
                }
            } catch (e: Exception) {
                android.util.Log.e(tag, "Error extracting sceneId from iconIdentifier: $iconIdentifier", e)
                ""
            }
        }

        /**
         * Cache entries are keyed by the full identifier; on a miss the scene's drawable is
         * rasterized with rounded corners, stored, and a copy is what goes into the RemoteViews.
         */
        private fun loadCustomIcon(remoteViews: RemoteViews, iconIdentifier: String) {
            if (cachedImages.containsKey(iconIdentifier)) {
                val cachedBitmap = cachedImages[iconIdentifier]
                if (cachedBitmap != null) {
                    val newBitmap = cachedBitmap.copy(cachedBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                    remoteViews.setImageViewBitmap(R.id.iv_icon_scene, newBitmap)
                    setItemBackgroundColor(remoteViews, iconIdentifier)
                }
                return
            }

            try {
                val sceneId = extractSceneIdFromIconIdentifier(iconIdentifier)
                if (sceneId.isNotEmpty()) {
                    val drawableIcon = SceneIconManager.getDrawableIcon(sceneId)
                    drawableIcon?.let { drawable ->
                        val bitmap = convertDrawableToBitmap(drawable)
                        bitmap?.let {
                            cachedImages[iconIdentifier] = it
                            val newBitmap = it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
                            remoteViews.setImageViewBitmap(R.id.iv_icon_scene, newBitmap)
                            // Runs only after the bitmap is stored, since setItemBackgroundColor
                            // reads the icon back from cachedImages and returns early without it.
                            setItemBackgroundColor(remoteViews, iconIdentifier)
                        }
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e(tag, "Error loading custom icon: $iconIdentifier", e)
            }
        }

        /**
         * Looks the icon up by the same key, asks ColorsUtil for colors from it and maps the first
         * entry to one of the fixed backgrounds; an unmatched color gets the fallback background.
         */
        private fun setItemBackgroundColor(remoteViews: RemoteViews, iconUrl: String) {
            val cachedBitmap = cachedImages[iconUrl] ?: return
            val iconDrawable = bitmapToBitmapDrawable(cachedBitmap, context.resources)
            val bgColorByIcon = ColorsUtil.getBgColorByIcon(iconDrawable)
            remoteViews.setInt(
                R.id.iv_background,
                "setBackgroundResource",
                getMatchBgColor(bgColorByIcon[0])
            )
        }

        /**
         * Runs on the thread that calls getViewAt and blocks on every path until it has a bitmap
         * or gives up: cache hit, SceneIconManager identifier, waiting on an in-flight fetch, or a
         * new Glide fetch.
         */
        private fun loadIcon(remoteViews: RemoteViews, iconUrl: String, position: Int, itemId: String) {
            if (cachedImages.containsKey(iconUrl)) {
                val cachedBitmap = cachedImages[iconUrl]
                if (cachedBitmap != null) {
                    try {
                        val newBitmap = cachedBitmap.copy(cachedBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                        remoteViews.setImageViewBitmap(R.id.iv_icon_scene, newBitmap)
                        setItemBackgroundColor(remoteViews, iconUrl)
                    } catch (e: Exception) {
                        android.util.Log.e(tag, "loadIcon: ERROR creating bitmap copy", e)
                        // If copying fails, the cached bitmap itself is passed to the view.
                        remoteViews.setImageViewBitmap(R.id.iv_icon_scene, cachedBitmap)
                        setItemBackgroundColor(remoteViews, iconUrl)
                    }
                } else {
                    android.util.Log.w(tag, "loadIcon: [ANALYSIS] position=$position, itemId=$itemId, cachedBitmap is null!")
                }
                return
            }

            android.util.Log.d(tag, "loadIcon: [ANALYSIS] position=$position, itemId=$itemId, no cache found for iconUrl=$iconUrl")

            // Prefixed identifiers name icons held by SceneIconManager rather than URLs, so they
            // bypass Glide.
            if (iconUrl.startsWith("app_icon:") || iconUrl.startsWith("custom_icon:")) {
                loadCustomIcon(remoteViews, iconUrl)
            } else if (loadingUrls.contains(iconUrl)) {
                // 等待正在加载的图片完成
                var attempts = 0
                // Polls every 100 ms up to 30 times, about 3 seconds, matching the Glide wait; it
                // stops once the other fetch puts the bitmap in the cache or removes its marker,
                // and in the second case no icon is set.
                while (loadingUrls.contains(iconUrl) && attempts < 30) {
                    Thread.sleep(100) // 等待100ms
                    attempts++
                    if (cachedImages.containsKey(iconUrl)) {
                        val cachedBitmap = cachedImages[iconUrl]
                        if (cachedBitmap != null) {
                            val newBitmap = cachedBitmap.copy(cachedBitmap.config ?: Bitmap.Config.ARGB_8888, false)
                            remoteViews.setImageViewBitmap(R.id.iv_icon_scene, newBitmap)
                            setItemBackgroundColor(remoteViews, iconUrl)
                            break
                        }
                    }
                }
            } else {
                // Marked before fetching so another slot with the same URL waits instead of
                // starting a second request; the finally block removes the mark on every outcome.
                loadingUrls.add(iconUrl)
                var future: FutureTarget<Bitmap?>? = null
                try {
                    // Requests a center-cropped 48 dp square.
                    val iconSize = dp2px(48f)
                    future = Glide.with(context)
                        .asBitmap()
                        .load(iconUrl)
                        .apply(
                            RequestOptions()
                                .override(iconSize, iconSize)
                                .centerCrop()
                        )
                        .timeout(3000)
                        .submit(iconSize, iconSize)

                    // Waits at most 3 seconds; on timeout, interruption or failure the catch
                    // blocks only log, and the slot keeps no icon.
                    val bitmap = future.get(3, TimeUnit.SECONDS)

                    if (bitmap != null) {
                        // The cache and the view each get their own copy, because the future is
                        // cleared in finally and Glide may reuse the bitmap it returned.
                        cachedImages[iconUrl] = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                        val newBitmap = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                        remoteViews.setImageViewBitmap(R.id.iv_icon_scene, newBitmap)
                        setItemBackgroundColor(remoteViews, iconUrl)
                    }
                } catch (e: TimeoutException) {
                    android.util.Log.e(tag, "Timeout loading image: $iconUrl", e)
                } catch (e: InterruptedException) {
                    android.util.Log.e(tag, "Interrupted loading image: $iconUrl", e)
                } catch (e: ExecutionException) {
                    android.util.Log.e(tag, "Error loading image: $iconUrl", e)
                } catch (e: Exception) {
                    android.util.Log.e(tag, "Unexpected error loading image: $iconUrl", e)
                } finally {
                    // Clearing the target releases Glide's resources for this request.
                    future?.let { Glide.with(context).clear(it) }
                    loadingUrls.remove(iconUrl)
                }
            }
        }

        private fun convertDrawableToBitmap(drawable: Drawable): Bitmap? {
            return try {
                // Draws at the drawable's intrinsic size; a drawable without one reports -1,
                // createBitmap then throws, and the catch returns null so nothing is cached.
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                val originalBitmap = createBitmap(width, height)
                val canvas = Canvas(originalBitmap)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
                applyRoundedCorners(originalBitmap)
            } catch (e: Exception) {
                android.util.Log.e(tag, "Error converting drawable to bitmap", e)
                null
            }
        }

        private fun applyRoundedCorners(bitmap: Bitmap): Bitmap {
            return try {
                val width = bitmap.width
                val height = bitmap.height
                // Clips to a rounded rectangle with a 10 dp radius and draws the source into a new
                // bitmap of the same size, leaving the corners transparent; on failure the
                // unrounded source is returned.
                val cornerRadius = dp2px(10f).toFloat()
                val output = createBitmap(width, height)
                val canvas = Canvas(output)
                val path = Path()
                val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
                path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
                canvas.clipPath(path)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                output
            } catch (e: Exception) {
                android.util.Log.e(tag, "Error applying rounded corners", e)
                bitmap
            }
        }
    }
}

private fun bitmapToBitmapDrawable(bitmap: Bitmap, resources: Resources): BitmapDrawable {
    // Uses the given resources so the drawable takes its density from them before ColorsUtil reads
    // its colors.
    return BitmapDrawable(resources, bitmap)
}
