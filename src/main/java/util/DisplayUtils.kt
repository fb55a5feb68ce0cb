package util

import android.content.Context
import android.util.TypedValue

/**
 * Unit conversion for the settings list's paddings.
 */
object DisplayUtils {

    /** [dpValue] density-independent pixels in pixels of [context]'s display. */
    @JvmStatic
    fun dp2px(dpValue: Float, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics)
}
