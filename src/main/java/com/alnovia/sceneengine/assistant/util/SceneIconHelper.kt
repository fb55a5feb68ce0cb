/*
 * Builds a circular Icon for a scene by trying sources in a fixed order. First it uses the
 * drawable SceneIconManager holds for the scene id, then a drawable fetched by reflection from an
 * adapter, then a network image loaded synchronously through Glide with a three-second cap. If all
 * of these fail it uses the launcher icon resource. Every drawable route goes through
 * createIconFromDrawableSafely, which copies the drawable into an ARGB_8888 bitmap and masks it to
 * an oval. The two createSceneIcon overloads differ only in the index they fall back to when the
 * adapter's data is not a List.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import bitmaps.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.FutureTarget
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.common.SceneIconManager
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * 场景图标辅助工具类
 */
object SceneIconHelper {
    
    private const val TAG = "SceneIconHelper"
    
    /**
     * 创建场景图标
     */
    fun createSceneIcon(context: Context, sceneInfo: SceneDetailInfo, adapter: Any? = null): Icon {
        // 方案1：从SceneIconManager获取Drawable并转换为Icon
        val iconDrawable = SceneIconManager.getDrawableIcon(sceneInfo.id)
        // A failed conversion is only logged, and the method falls through to the adapter route.
        if (iconDrawable != null) {
            try {
                return createIconFromDrawableSafely(iconDrawable)
            } catch (e: Exception) {
                Log.w(TAG, "SceneIconManager图标转换失败: ${e.message}")
            }
        }
        
        // 方案2：如果有适配器实例，直接调用其方法
        if (adapter != null) {
            try {
                // The adapter must expose public methods named getData() and
                // getSceneIconDrawable(Int). A missing method throws NoSuchMethodException, which
                // the catch below turns into a fall-through.
                val adapterClass = adapter.javaClass
                val getDataMethod = adapterClass.getMethod("getData")
                val data = getDataMethod.invoke(adapter)
                
                // 找到场景在数据中的索引
                val scenePosition = when (data) {
                    is List<*> -> data.indexOfFirst { (it as? SceneDetailInfo)?.id == sceneInfo.id }
                    else -> -1
                }
                
                // The index is -1 when getData returns something other than a List or when no item
                // has the scene's id, and then the adapter route is skipped.
                if (scenePosition >= 0) {
                    // 直接调用getSceneIconDrawable方法
                    val getSceneIconMethod = adapterClass.getMethod("getSceneIconDrawable", Int::class.java)
                    // The cast with as? turns a non-Drawable return value into null, so the
                    // network route is tried instead.
                    val iconDrawable = getSceneIconMethod.invoke(adapter, scenePosition) as? Drawable
                    
                    if (iconDrawable != null) {
                        return createIconFromDrawableSafely(iconDrawable)
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "从适配器获取图标失败: ${e.message}")
            }
        }
        
        // 方案3：尝试网络图标
        if (!sceneInfo.icon.isNullOrEmpty()) {
            // 尝试同步加载网络图片作为兜底
            val fallbackDrawable = tryLoadNetworkIconSync(context, sceneInfo.icon.toString())
            // A null result covers a timeout, a load error and an empty URL alike.
            if (fallbackDrawable != null) {
                try {
                    return createIconFromDrawableSafely(fallbackDrawable)
                } catch (e: Exception) {
                    Log.w(TAG, "网络图标转换失败: ${e.message}")
                }
            }
        }
        // This final fallback needs no loading, so the method always returns some icon.
        return Icon.createWithResource(context, R.mipmap.ic_launcher)
    }


    /**
     * 创建圆形Bitmap
     */
    private fun createCircularBitmap(originalBitmap: Bitmap): Bitmap {
        // The output has the source's size and an alpha channel, which the transparent corners
        // need.
        val output = Bitmap.createBitmap(
            originalBitmap.getWidth(),
            originalBitmap.getHeight(), Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)
        val paint = Paint()
        paint.setAntiAlias(true)
        // Only the paint's opaque alpha matters here: the oval marks the pixels that the next draw
        // may fill.
        paint.setColor(Color.BLACK)
        canvas.drawOval(RectF(0f, 0f, originalBitmap.getWidth().toFloat(), originalBitmap.getHeight().toFloat()), paint)
        // SRC_IN keeps source pixels only where the destination is already drawn, which clips the
        // image to the oval. A non-square bitmap therefore becomes an ellipse.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        return output
    }


    /**
     * 安全地将Drawable转换为Icon
     */
    private fun createIconFromDrawableSafely(drawable: Drawable): Icon {
        val bitmap = drawable.toBitmap()
        // The drawing below reads from this non-mutable ARGB_8888 copy.
        val immutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        return Icon.createWithBitmap(createCircularBitmap(immutableBitmap))
    }

    
    /**
     * 尝试同步加载网络图标，带超时保护
     */
    private fun tryLoadNetworkIconSync(context: Context, iconUrl: String): Drawable? {
        // An empty URL is rejected without starting a thread.
        if (iconUrl.isEmpty()) {
            return null
        }

        return try {
            var result: Drawable? = null
            // The latch lets the calling thread block for at most three seconds while the worker
            // thread loads.
            val latch = CountDownLatch(1)

            // 在后台线程加载
            val thread = Thread {
                var future: FutureTarget<Bitmap>? = null
                try {
                    // Glide's own request timeout and the future's three-second wait both limit
                    // how long the worker can hang.
                    future = Glide.with(context)
                        .asBitmap()
                        .load(iconUrl)
                        .timeout(3000) // 3秒超时
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .error(R.drawable.bg_icon_mini)
                        .placeholder(R.drawable.bg_icon_mini)
                        .submit()

                    // 带超时的获取结果
                    val bitmap = future.get(3000, TimeUnit.MILLISECONDS)

                    if (bitmap != null) {
                        // The bitmap is copied, so the returned drawable keeps its own pixels
                        // after the target is cleared in the finally block.
                        result = BitmapDrawable(context.resources, bitmap.copy(Bitmap.Config.ARGB_8888, false))
                    } else {
                        Log.w(TAG, "网络图片加载失败，返回null: $iconUrl")
                        result = null
                    }
                } catch (ex: Exception) {
                    Log.e(TAG, "加载网络图片异常: $iconUrl", ex)
                    result = null
                } finally {
                    // Counting down in finally wakes the caller on success and on failure alike.
                    // The Glide target is then cleared to release the request.
                    latch.countDown()
                    if (future != null) {
                        Glide.with(context).clear(future)
                    }
                }
            }
            // The calling thread stays blocked until the latch is released or three seconds pass.
            thread.start()

            // 等待加载完成，最多3秒
            val completed = latch.await(3, TimeUnit.SECONDS)
            
            // On timeout the result is discarded, even if the worker sets it later.
            if (!completed) {
                Log.w(TAG, "网络加载超时: $iconUrl")
                result = null
            }
            
            result
        } catch (e: Exception) {
            // Any exception in setting up the thread or waiting yields null, so the caller moves
            // on to the launcher icon.
            Log.e(TAG, "同步加载失败: $iconUrl, ${e.message}")
            null
        }
    }


    /**
     * Follows the same order as the overload above, except that it uses the given position when
     * getData does not return a List. For example, a non-List result with position 5 asks the
     * adapter for index 5, while a List that lacks the id still gives -1 and skips the route.
     */
    fun createSceneIcon(
        context: Context,
        sceneInfo: SceneDetailInfo,
        position: Int,
        adapter: Any? = null
    ): Icon {
        // 方案1：从SceneIconManager获取Drawable并转换为Icon
        val iconDrawable = SceneIconManager.getDrawableIcon(sceneInfo.id)
        if (iconDrawable != null) {
            try {
                return createIconFromDrawableSafely(iconDrawable)
            } catch (e: Exception) {
                Log.w(TAG, "SceneIconManager图标转换失败: ${e.message}")
            }
        }

        // 方案2：如果有适配器实例，直接调用其方法
        if (adapter != null) {
            try {
                val adapterClass = adapter.javaClass
                val getDataMethod = adapterClass.getMethod("getData")
                val data = getDataMethod.invoke(adapter)

                // 找到场景在数据中的索引
                val scenePosition = when (data) {
                    is List<*> -> data.indexOfFirst { (it as? SceneDetailInfo)?.id == sceneInfo.id }
                    else -> position
                }

                if (scenePosition >= 0) {
                    // 直接调用getSceneIconDrawable方法
                    val getSceneIconMethod = adapterClass.getMethod("getSceneIconDrawable", Int::class.java)
                    val iconDrawable = getSceneIconMethod.invoke(adapter, scenePosition) as? Drawable

                    if (iconDrawable != null) {
                        return createIconFromDrawableSafely(iconDrawable)
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "从适配器获取图标失败: ${e.message}")
            }
        }
        // The network fallback works exactly as in the other overload.
        if (!sceneInfo.icon.isNullOrEmpty()) {
            // 尝试同步加载网络图片作为兜底
            val fallbackDrawable = tryLoadNetworkIconSync(context, sceneInfo.icon.toString())
            if (fallbackDrawable != null) {
                try {
                    return createIconFromDrawableSafely(fallbackDrawable)
                } catch (e: Exception) {
                    Log.w(TAG, "网络图标转换失败: ${e.message}")
                }
            }
        }
        return Icon.createWithResource(context, R.mipmap.ic_launcher)
    }



}
