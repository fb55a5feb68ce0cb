/*
 * Builds closed paths for rectangles with smoothed corners, each corner drawn as two cubic Bézier
 * segments. One top-left corner point set is computed, moved to the rectangle's origin, then
 * flipped about the centre in place for the other three corners, which are drawn clockwise. Paths
 * are cached by every input, and each return is a separate copy.
 */
package smoothpath

import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Path.Direction
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.LruCache
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tan

/**
 * 平滑圆角Path构造类
 *
 */
object SmoothPath {

    data class SmoothPathParams(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
        val smoothness: Float,
        val radius: Float,
        val useNativeRoundCornerWhileParamsInvalid: Boolean
    )

    /**
     * Path的缓存对象: LruCache，容量为100个
     */

    @JvmField
    val pathCache = object : LruCache<Any, Any>(100) {
        override fun sizeOf(key: Any, value: Any): Int = 1

        override fun create(key: Any): Any? {
            return null
        }

        override fun entryRemoved(
            evicted: Boolean,
            key: Any,
            oldValue: Any,
            newValue: Any?
        ) {

        }
    }

    /**
     * 使用 PorterDuff.Mode.CLEAR 清除像素的画笔
     */
    val clearPaint = Paint().apply {
        color = 0
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }


    /**
     * 以宽高中较小者计算上限
     */
    fun clampRadiusForSize(width: Float, height: Float, radius: Float): Float =
        clamp(min(width, height), radius)

    /**
     * 返回 size 与 size / 2 / (radius + 1) 中的较小值
     */
    fun clamp(size: Float, radius: Float) = size.coerceAtMost(size / 2f / (radius + 1f))


    /**
     * @param left view的左边坐标
     * @param top view的上边坐标
     * @param right view的右边坐标
     * @param bottom view的底边坐标
     * @param smoothness 平滑度系数
     * @param radius 圆角半径
     */
    @JvmStatic
    fun buildSmoothPath(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        smoothness: Float,
        radius: Float,
        useNativeRoundCorner: Boolean = false
    ): Path {

        val path = Path()
        //获取缓存Path
        val key =
            SmoothPathParams(left, top, right, bottom, smoothness, radius, useNativeRoundCorner)

        val cachePath = pathCache.get(key) as? Path?
        cachePath?.let {
            path.addPath(it)
            return path
        }
        // Cached before filling; every branch below writes into this same object, so the entry
        // holds the finished outline.
        pathCache.put(key, path)

        val width = right - left
        val height = bottom - top

        if (width <= 0f || height <= 0f) {
            path.addRect(left, top, right, bottom, Direction.CW)
            return Path(path)
        }

        // The limit is min(side, side/2/(smoothness+1)) over the smaller side; e.g. 100 by 60 with
        // smoothness 0.5 gives 20, so radius 25 uses the native shape.
        if (useNativeRoundCorner && radius > clampRadiusForSize(width, height, smoothness)) {
            //半径超出上限时使用原生圆角矩形
            path.addRoundRect(left, top, right, bottom, radius, radius, Direction.CW)
            return Path(path)
        }

        val cx = (left + right) / 2f
        val cy = (top + bottom) / 2f

        val corner = BezierPoints.factory.createCorner(
            radius,
            smoothness
        )

        //重定义左顶点的位置
        corner.translate(left, top)
        //从左顶点开始绘制
        with(corner) {
            // Starts on the left edge radius*(1+smoothness) below the top and curves up to that
            // same distance along the top edge.
            path.moveTo(points[0], points[1])
            appendCurves(path)
        }

        //构造以中心为轴的水平镜像矩阵
        val matrix = Matrix()
        // Translate, scale, translate flips x about the centre, so left+a maps to right-a.
        matrix.postTranslate(-cx, -cy)
        matrix.postScale(-1f, 1f)
        matrix.postTranslate(cx, cy)

        //绘制右上角圆弧线
        // 1.水平翻转得到右边圆弧控制点
        matrix.mapPoints(corner.points)
        // 2.反转点序
        corner.mirrorPoints()
        // 3.绘制右上角圆弧线
        path.lineTo(corner.points[0], corner.points[1])
        // Because the points were reversed before the lineTo, the curve now runs from the top edge
        // to the right edge, which keeps the outline clockwise.
        corner.appendCurves(path)
        // Restores the order so that, after the vertical flip, the points run from the right edge
        // to the bottom edge.
        corner.mirrorPoints()

        matrix.reset()
        matrix.postTranslate(-cx, -cy)
        matrix.postScale(1f, -1f)
        matrix.postTranslate(cx, cy)

        //绘制右下角圆弧线
        // 1. 垂直翻转
        matrix.mapPoints(corner.points)
        // 2. draw
        path.lineTo(corner.points[0], corner.points[1])
        corner.appendCurves(path)

        // Flipped horizontally, this becomes the bottom-left corner; mirroring then makes it run
        // from the bottom edge to the left edge.
        matrix.reset()
        matrix.postTranslate(-cx, -cy)
        matrix.postScale(-1f, 1f)
        matrix.postTranslate(cx, cy)

        //绘制左下角圆弧线
        // 1. 水平翻转
        matrix.mapPoints(corner.points)
        // 2. mirror
        corner.mirrorPoints()
        // 3. draw
        path.lineTo(corner.points[0], corner.points[1])
        corner.appendCurves(path)

        //闭合区域
        path.close()
        return Path(path)
    }


    /**
     * Seven x,y pairs: a start point, then two cubic segments of three points each, with pair 3
     * ending the first segment and starting the second.
     */
    class BezierPoints {

        var points = FloatArray(14)
            private set

        fun appendCurves(path: Path) {
            path.cubicTo(points[2], points[3], points[4], points[5], points[6], points[7])
            path.cubicTo(points[8], points[9], points[10], points[11], points[12], points[13])
        }

        /**
         * 点阵平移
         */
        fun translate(offsetX: Float, offsetY: Float) {
            var i = 0
            while (i < points.size) {
                points[i] += offsetX
                points[i + 1] += offsetY
                i += 2
            }
        }

        /**
         * 反转控制点顺序（首尾点对调）
         */
        fun mirrorPoints() {
            // Swaps pairs 0 and 6, 1 and 5, and 2 and 4, leaving pair 3 in place; this reverses
            // both curves, and two calls restore the order.
            var x = points[0]
            var y = points[1]
            points[0] = points[12]
            points[1] = points[13]
            points[12] = x
            points[13] = y
            x = points[2]
            y = points[3]
            points[2] = points[10]
            points[3] = points[11]
            points[10] = x
            points[11] = y
            x = points[4]
            y = points[5]
            points[4] = points[8]
            points[5] = points[9]
            points[8] = x
            points[9] = y
        }

        class Factory {

            /**
             * 构造左上角贝塞尔曲线点阵 (两段三次贝塞尔曲线)
             *
             */
            fun createCorner(radius: Float, smoothness: Float): BezierPoints {
                val corner = BezierPoints()
                // Both curve ends lie this far from the corner; radius 10 with smoothness 0.5
                // gives start (0,15) and end (15,0).
                val yRightAngleCurveStart = radius + smoothness * radius
                //起点
                corner.points[0] = 0f
                corner.points[1] = yRightAngleCurveStart
                //短圆弧
                corner.points[2] = 0f
                // The first control point stays on the left edge at radius*(1-tan 15°), about
                // 0.732 radius.
                corner.points[3] = (radius + radius * -tan(15 * PI / 180)).toFloat()
                // The second control point is the arc's 45° point moved along its tangent by
                // radius*tan 14°, giving roughly (0.117r, 0.469r).
                corner.points[4] = (radius + -(radius * cos(45 * PI / 180) + cos(45 * PI / 180) * tan(14 * PI / 180) * radius)).toFloat()
                corner.points[5] = (radius + -(radius * cos(45 * PI / 180) - cos(45 * PI / 180) * tan(14 * PI / 180) * radius)).toFloat()
                //结尾点
                corner.points[6] = (radius + (cos(45 * PI / 180) * -radius)).toFloat()
                corner.points[7] = (radius + (sin(45 * PI / 180) * -radius)).toFloat()
                // The second segment is the first with x and y swapped, mirroring it across the
                // diagonal in reverse order.
                corner.points[8] = corner.points[5]
                corner.points[9] = corner.points[4]
                corner.points[10] = corner.points[3]
                corner.points[11] = corner.points[2]
                corner.points[12] = corner.points[1]
                corner.points[13] = corner.points[0]

                return corner
            }

        }

        companion object {
            val factory = Factory()
        }

    }

}
