@file:JvmName("DrawableBitmapUtils")

package bitmaps

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Converts a drawable object to a bitmap
 *
 * @receiver The drawable object to be converted
 * @param width The width of the target bitmap
 * @param height The height of the target bitmap
 * @param config Configuration of target bitmap
 * @return Corresponding bitmap object
 */
fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    //如果是 BitmapDrawable，直接调用 getBitmap 或者缩放 Bitmap
    if (this is BitmapDrawable) {
        require(bitmap != null) {
            "bitmap is null"
        }
        // With a differing config this falls through to a canvas redraw. When the size also
        // matches, the drawable's own bitmap is returned, not a copy.
        if (config == null || bitmap.config == config) {
            return if (width != bitmap.width || height != bitmap.height) {
                Bitmap.createScaledBitmap(bitmap, width, height, true)
            } else {
                bitmap
            }
        }
    }

    //传入的 Drawable 不是 BitmapDrawable 或者需要的 Bitmap 配置不一样，就需要用 Canvas 来绘制了
    //shape 和 layerList 类型的布局在这一步绘制
    val oldBounds = bounds
    // bounds is the drawable's live Rect, which setBounds overwrites, so its coordinates are
    // copied first and restored after drawing.
    val left = oldBounds.left
    val top = oldBounds.top
    val right = oldBounds.right
    val bottom = oldBounds.bottom

    // 根据指定大小和 Bitmap 配置创建空白 Bitmap 对象
    val bitmap = Bitmap.createBitmap(
        width,
        height,
        config ?: Bitmap.Config.ARGB_8888
    )

    // 把 drawable 内容绘制到 Canvas 中
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(left, top, right, bottom)
    return bitmap
}
