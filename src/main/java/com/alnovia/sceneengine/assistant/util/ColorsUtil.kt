/*
 * Picks card and scene backgrounds for an icon in one of two ways: by running Palette over the
 * icon's bitmap and matching the exact dominant color against a fixed set of keys, or by matching
 * a drawable resource id. Each color lookup returns a two-entry array of background colors and has
 * a twin that returns a matching mipmap background, so the keys of each pair must change together.
 * Night mode is read from the system UiModeManager on every call, and only MODE_NIGHT_YES counts
 * as dark. In dark mode the end color gets the ALPHA_NIGHT_FLOAT alpha.
 */
package com.alnovia.sceneengine.assistant.util

import androidx.palette.graphics.Palette
import android.app.UiModeManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.common.BaseApplication

object ColorsUtil {

    const val ALPHA_NIGHT = 178

    /**
     * Alpha in the 0..1 float range, passed to the float Color.argb overload for night-mode
     * colors; 0.06 leaves the color almost fully transparent.
     */
    const val ALPHA_NIGHT_FLOAT = 0.06f

    /**
     * Returns the same base color as the default end color in getBgColorByIcon; in night mode its
     * RGB is kept and its alpha is replaced with ALPHA_NIGHT_FLOAT, matching how the icon-based
     * end colors are dimmed.
     */
    fun getDefaultCardColor(): Int {
        val uiModeManager =
            BaseApplication.appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return if (uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES) {
            // Color.valueOf and the float Color.argb overload both need API 26 or later.
            Color.valueOf(-854536)
                .let { Color.argb(ALPHA_NIGHT_FLOAT, it.red(), it.green(), it.blue()) }
        } else -854536
    }

    /**
     * Palette runs synchronously on the calling thread; the 0 argument is what comes back when
     * Palette finds no dominant swatch.
     */
    @ColorInt
    fun getVibrantColor(resource: BitmapDrawable): Int {
        return Palette.from(resource.bitmap).generate().getDominantColor(0)
    }

    // Returns [end, start] background colors matching the icon's dominant color;
    // in night mode the end color is made translucent.
    fun getBgColorByIcon(resource: BitmapDrawable): IntArray {
        val uiModeManager =
            BaseApplication.appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isDark = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES
        val bitmap = resource.bitmap
        // The match below is on the exact packed ARGB int, so any dominant color not listed falls
        // into else; a bitmap with no dominant swatch yields 0 and also lands there.
        val color = Palette.from(bitmap).generate().getDominantColor(0)
        // Defaults kept for the else case and for any arm that sets only one of the two values.
        var bgColorStart = -2169106
        var bgColorEnd = -854536

        when (color) {
            -16750344, 26872 -> {
                bgColorStart = if (isDark) -14274745 else -2365441
                bgColorEnd = -1182722
            }
            -16728008, 49208 -> {
                bgColorStart = if (isDark) -13550797 else -3018548
                bgColorEnd = -1902105
            }
            -16727872, 49344 -> {
                bgColorStart = if (isDark) -14272205 else -3280408
                bgColorEnd = -1705993
            }
            -8902432, 7874784 -> {
                bgColorStart = if (isDark) -13030073 else -1452289
                bgColorEnd = -725506
            }
            -7823160, 8954056 -> {
                // This arm gives the same result as else: defaults in light mode, and only the
                // start is replaced in dark mode.
                if (isDark) {
                    bgColorStart = -13092802
                }
            }
            -524288, 16252928 -> {
                bgColorStart = if (isDark) -12308942 else -8998
                bgColorEnd = -200979
            }
            -499712, 16277504 -> {
                bgColorStart = if (isDark) -12570325 else -6700
                bgColorEnd = -134163
            }
            -477184, 16300032 -> {
                bgColorStart = if (isDark) -12765656 else -463689
                bgColorEnd = -264488
            }
            else -> {
                if (isDark) {
                    bgColorStart = -13092802
                }
            }
        }
        // Example: in dark mode an unmatched icon gets start -13092802, and end keeps the RGB of
        // -854536 with alpha 0.06.
        if (isDark) {
            with(Color.valueOf(bgColorEnd)) {
                bgColorEnd = Color.argb(ALPHA_NIGHT_FLOAT, red(), green(), blue())
            }
        }
        return intArrayOf(bgColorEnd, bgColorStart)
    }

    /**
     * Uses the same keys as getBgColorByIcon(BitmapDrawable) but runs Palette again, so calling
     * both analyses the bitmap twice; unmatched or no-swatch results use the grey background.
     */
    fun getBgDrawableByIcon(resource: BitmapDrawable): Int {
        val bitmap = resource.bitmap
        val color = Palette.from(bitmap).generate().getDominantColor(0)
        return when (color) {
            -16750344, 26872 -> R.mipmap.bg_scene_blue
            -16728008, 49208 -> R.mipmap.bg_scene_green
            -16727872, 49344 -> R.mipmap.bg_scene_cyan
            -8902432, 7874784 -> R.mipmap.bg_scene_purple
            -7823160, 8954056 -> R.mipmap.bg_scene_grey
            -524288, 16252928 -> R.mipmap.bg_scene_red
            -499712, 16277504 -> R.mipmap.bg_scene_orange
            -477184, 16300032 -> R.mipmap.bg_scene_yellow
            else -> R.mipmap.bg_scene_grey
        }
    }

    /**
     * Resource-id variant: each listed id reuses the exact pair from the red, yellow or blue arm
     * of the bitmap version, and the else arm sets both values explicitly, including the dark
     * start.
     */
    fun getBgColorByIcon(@DrawableRes resId: Int): IntArray {
        val uiModeManager =
            BaseApplication.appContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isDark = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES

        var bgColorStart: Int
        var bgColorEnd: Int
        when (resId) {
            R.drawable.ic_ugc_scene_5 -> {
                bgColorStart = if (isDark) -12308942 else -8998
                bgColorEnd = -200979
            }
            R.drawable.ic_ugc_scene_3, R.drawable.ic_ugc_scene_4 -> {
                bgColorStart = if (isDark) -12765656 else -463689
                bgColorEnd = -264488
            }
            R.drawable.ic_ugc_scene_1 -> {
                bgColorStart = if (isDark) -14274745 else -2365441
                bgColorEnd = -1182722
            }
            else -> {
                bgColorStart = if (isDark) -13092802 else -2169106
                bgColorEnd = -854536
            }
        }
        if (isDark) {
            with(Color.valueOf(bgColorEnd)) {
                bgColorEnd = Color.argb(ALPHA_NIGHT_FLOAT, red(), green(), blue())
            }
        }

        return intArrayOf(bgColorEnd, bgColorStart)
    }

    /**
     * Keep these ids aligned with getBgColorByIcon(Int): ic_ugc_scene_5 pairs with red, 3 and 4
     * with yellow, and 1 with blue, the same backgrounds the bitmap version gives for those
     * colors.
     */
    fun getBgDrawableByIcon(resId: Int): Int {
        return when (resId) {
            R.drawable.ic_ugc_scene_5 -> R.mipmap.bg_scene_red
            R.drawable.ic_ugc_scene_3, R.drawable.ic_ugc_scene_4 -> R.mipmap.bg_scene_yellow
            R.drawable.ic_ugc_scene_1 -> R.mipmap.bg_scene_blue
            else -> R.mipmap.bg_scene_grey
        }
    }

    /**
     * Reads the theme's colorPrimary with references resolved; the boolean result of
     * resolveAttribute is not checked, so a theme without the attribute returns the fresh
     * TypedValue's data, 0.
     */
    @ColorInt
    fun getColorPrimary(context: Context): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        return typedValue.data
    }

}
