/*
 * Converts between a 0-1 brightness percentage and a backlight brightness float, using platform
 * classes looked up by reflection. When the linear map is on and the screen is not new, it goes
 * through the private gamma curve on a 0-65535 progress scale, bounded by the reflected minimum
 * and maximum backlight. Otherwise the reflected progress conversion methods work on their own
 * SEEKBAR_MAX_INT scale. Both public methods return their input unchanged whenever a lookup throws
 * or yields an unexpected type.
 */
package com.alnovia.sceneengine.abilityimpl.ability.displaylight

import android.annotation.SuppressLint

import com.alnovia.sceneengine.common.utils.ReflectionUtils

import kotlin.math.exp

object BrightnessUtils {
    private const val GAMMA_SPACE_MIN = 0
    private const val GAMMA_SPACE_MAX = 65535
    /**
     * The curve is square-law up to g = 0.4 and exponential above it. LINEAR_KNEE is that split
     * point, and the three EXP constants shape the upper part.
     */
    private const val LINEAR_KNEE = 0.4f
    private const val EXP_BIAS = 0.284669f
    private const val EXP_SCALE = 0.214599f
    private const val EXP_SHIFT = 0.471893f

    /**
     * Classes are cached after the first successful Class.forName. A missing class throws into the
     * catch, leaving the field null so the next call tries again.
     */
    private var mBrightnessSynchronizer: Class<*>? = null
    private var mFlymeFeature: Class<*>? = null

    private fun constrain(amountIn: Float, low: Float, high: Float): Float =
        if (amountIn < low) low else if (amountIn > high) high else amountIn

    private fun convertGammaToLinearFloat(
        value: Int,
        min: Float,
        max: Float
    ): Float {
        // For value 0, g is 0 and min is returned. For value 26214, g is about 0.4,
        // normalizedLinear is 1 and the result is min + (max - min) / 12. For value 65535,
        // exp(2.461) + 0.285 is about 12, so max is returned.
        val g = norm(GAMMA_SPACE_MIN.toFloat(), GAMMA_SPACE_MAX.toFloat(), value.toFloat())
        // The normalized linear range tops out at 12; clamping to [0, 12] and dividing by 12 maps
        // it onto [min, max].
        val a = 12f
        val normalizedLinear = if (g <= LINEAR_KNEE) {
            sq(g / LINEAR_KNEE)
        } else {
            exp(((g - EXP_SHIFT) / EXP_SCALE).toDouble()).toFloat() + EXP_BIAS
        }
        return lerp(min, max, constrain(normalizedLinear, 0f, a) / a)
    }

    private fun convertLinearToGammaFloat(
        value: Float,
        min: Float,
        max: Float
    ): Int {
        // This inverts convertGammaToLinearFloat. The brightness is normalized against min and
        // max, bent back onto the gamma curve, scaled to 0-65535 and rounded.
        val r = convertLinearToGammaFloatImpl(norm(min, max, value))
        val g = lerp(GAMMA_SPACE_MIN.toFloat(), GAMMA_SPACE_MAX.toFloat(), r)
        return Math.round(g)
    }

    private fun convertLinearToGammaFloatImpl(value: Float): Float {
        val a = 12f
        val r = (a * value).toDouble()
        // r is the value on the 0-12 scale, and r = 1 is the knee. A value of 1/12 gives sqrt(1) *
        // 0.4 = 0.4, which becomes progress 26214.
        return if (r <= 1) {
            (kotlin.math.sqrt(r) * LINEAR_KNEE.toDouble()).toFloat()
        } else {
            (EXP_SHIFT + EXP_SCALE * kotlin.math.ln(r - EXP_BIAS)).toFloat()
        }
    }

    private fun lerp(start: Float, end: Float, amount: Float): Float = start + amount * (end - start)

    private fun norm(start: Float, end: Float, value: Float): Float = (value - start) / (end - start)

    private fun sq(x: Float): Float = x * x

    /**
     * 将百分比转换为亮度float值
     * @param percentIn 百分比0-1
     */
    @SuppressLint("PrivateApi")
    fun getBrightnessFromPercent(percentIn: Float): Float {
        // percent is the return value on every failure path, so the caller gets its own input
        // back.
        var percent = percentIn
        try {
            if (mBrightnessSynchronizer == null)
                mBrightnessSynchronizer = Class.forName("com.android.internal.display.BrightnessSynchronizer")

            if (mFlymeFeature == null)
                mFlymeFeature = Class.forName("flyme.config.FlymeFeature")

            if (mBrightnessSynchronizer != null && mFlymeFeature != null) {
                val isNewScreen =
                    ReflectionUtils.invokeStaticMethod(mBrightnessSynchronizer!!, "isNewScreen")

                val isLinearMap =
                    ReflectionUtils.getField(mFlymeFeature!!, "FLYME_BACKLIGHT_NIT_LINEAR")

                //使用Synchronizer的seekbar max int
                val maxSeekBarInt =
                    ReflectionUtils.getField(mBrightnessSynchronizer!!, "SEEKBAR_MAX_INT")

                if (isNewScreen is Boolean && isLinearMap is Boolean && maxSeekBarInt is Int) {
                    // The linear-map case uses the 0-65535 gamma scale; every other case uses the
                    // synchronizer's own seekbar maximum.
                    val maxProgress = if (isLinearMap && !isNewScreen) GAMMA_SPACE_MAX else maxSeekBarInt
                    // Example: percent 0.5 on the linear-map path gives progress 32767 and g just
                    // under 0.5. normalizedLinear is then exp(0.131) + 0.285, about 1.425, so the
                    // result is min + 0.119 * (max - min).
                    val progress = (percent * maxProgress).toInt()
                    if (isLinearMap && !isNewScreen) {
                        val minimumBacklight = ReflectionUtils.getField(mBrightnessSynchronizer!!, "MINIMUM_BACKLIGHT_FLOAT")
                        val maximumBacklight = ReflectionUtils.getField(mBrightnessSynchronizer!!, "MAXIMUM_BACKLIGHT_FLOAT")
                        if (minimumBacklight is Float && maximumBacklight is Float) {
                            percent = convertGammaToLinearFloat(
                                progress,
                                minimumBacklight,
                                maximumBacklight
                            )
                        }
                    } else {
                        val brightness =
                            ReflectionUtils.invokeStaticMethod(
                                mBrightnessSynchronizer!!,
                                "progressToBrightnessFloat",
                                Int::class.java to progress
                            )
                        if (brightness is Float) {
                            percent = brightness
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return percent
    }

    /**
     * 将亮度float值转换为百分比
     * @param brightnessIn 亮度float值
     * @return 百分比0-1
     */
    @SuppressLint("PrivateApi")
    fun getPercentFromBrightness(brightnessIn: Float): Float {
        // As in getBrightnessFromPercent, brightness comes back unchanged whenever a lookup or
        // type check fails.
        var brightness = brightnessIn
        try {
            if (mBrightnessSynchronizer == null)
                mBrightnessSynchronizer = Class.forName("com.android.internal.display.BrightnessSynchronizer")

            if (mFlymeFeature == null)
                mFlymeFeature = Class.forName("flyme.config.FlymeFeature")

            if (mBrightnessSynchronizer != null && mFlymeFeature != null) {
                val isNewScreen =
                    ReflectionUtils.invokeStaticMethod(mBrightnessSynchronizer!!, "isNewScreen")

                val isLinearMap =
                    ReflectionUtils.getField(mFlymeFeature!!, "FLYME_BACKLIGHT_NIT_LINEAR")

                //支持线性映射且不是新屏时，最大进度为65535
                val maxSeekBarInt =
                    ReflectionUtils.getField(mBrightnessSynchronizer!!, "SEEKBAR_MAX_INT")
                if (isNewScreen is Boolean && isLinearMap is Boolean && maxSeekBarInt is Int) {
                    val maxProgress = if (isLinearMap && !isNewScreen) GAMMA_SPACE_MAX else maxSeekBarInt
                    if (isLinearMap && !isNewScreen) {
                        val minimumBacklight = ReflectionUtils.getField(mBrightnessSynchronizer!!, "MINIMUM_BACKLIGHT_FLOAT")
                        val maximumBacklight = ReflectionUtils.getField(mBrightnessSynchronizer!!, "MAXIMUM_BACKLIGHT_FLOAT")
                        if (minimumBacklight is Float && maximumBacklight is Float) {
                            val progress = convertLinearToGammaFloat(
                                brightness,
                                minimumBacklight,
                                maximumBacklight
                            )
                            // Example: a brightness one twelfth of the way from min to max maps to
                            // progress 26214, giving 26214 / 65535 = 0.4.
                            brightness = 1.0f * progress / maxProgress
                        }
                    } else {
                        // percent holds the Int progress from brightnessFloatToProgress. It is
                        // divided by maxProgress, which is SEEKBAR_MAX_INT here, to give the 0-1
                        // result.
                        val percent =
                            ReflectionUtils.invokeStaticMethod(
                                mBrightnessSynchronizer!!,
                                "brightnessFloatToProgress",
                                Float::class.java to brightness
                            )
                        if (percent is Int) {
                            brightness = 1.0f * percent / maxProgress
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return brightness
    }

}
