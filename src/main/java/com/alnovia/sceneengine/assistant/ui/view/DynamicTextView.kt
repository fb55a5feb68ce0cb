/*
 * Shows text one character at a time and animates each new character in with fade, blur,
 * letter-spacing and color spans. addText queues single characters, and initPoll starts a
 * main-thread Runnable that appends one character to mSpanBuilder every mSpeed milliseconds and
 * calls prepareAnim for that character's index. Each animator stores its current span in a map
 * keyed by that index. invalidateText then rebuilds all spans from the maps onto the builder, at
 * most once per 10 ms. When the queue runs dry, the Callback gets onCompletion and polling stops
 * until more text is added; release cancels everything and empties the view.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.MaskFilterSpan
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentMap
import com.alnovia.sceneengine.R

/**
 *
 * 动态文本展示控件，支持多种动画效果。
 */
class DynamicTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.textBodyM
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Durations and delays are in milliseconds; SPACE_DEFAULT is a letter spacing in em units, the
     * unit TextPaint.letterSpacing uses.
     */
    companion object {
        private const val ALPHA_DURATION = 260
        private const val BLUR_MASK_DURATION = 150
        private const val COLOR_DELAY_DEFAULT = 260
        private const val COLOR_TRANSITION_DURATION = 130
        private const val INVALIDATE_MAX_DURATION = 10
        private const val LETTER_SPACING_DELAY_DEFAULT = 10
        private const val OPAQUE = 255
        private const val SPACE_DEFAULT = 0.06f
        private const val SPACE_DURATION = 250
        private const val SPEED_DEFAULT = 10
        private const val TAG = "TyperTextView"
        /**
         * The final color stage runs as long as the transition stage, so a character reaches the
         * view's text color 260 + 130 + 130 = 520 ms after it is appended.
         */
        private const val COLOR_SPAN_DURATION = COLOR_TRANSITION_DURATION
    }

    /**
     * Notified when the task finds the queue empty; if it is null, completion passes silently.
     */
    private var mCallback: Callback? = null

    /**
     * 重要：动态的 R,G,B 值。
     */
    private var mDynamicB = 0
    private var mDynamicG = 0
    private var mDynamicR = 0
    /**
     * True while polling should go on; the task reposts itself only while this is set, and release
     * clears it.
     */
    private var mHandlerHasPosted = false

    /**
     * 上次执行 invalidate 的时间。
     */
    private var mLastInvalidateTime: Long = 0
    /**
     * Holds all text appended so far; every index used as a map key is a position in this builder.
     */
    private val mSpanBuilder = SpannableStringBuilder()

    /**
     * queue 实现：先进先出。
     */
    private val mQueue = ConcurrentLinkedQueue<String>()
    private val mColorEvaluator = ArgbEvaluator()

    /**
     * key:span 数组索引；value:合成动画的值（颜色值、位移值、模糊值等）。
     */
    private val mColorSpanMap: ConcurrentMap<Int, ForegroundColorSpan> = ConcurrentHashMap()
    /**
     * Blur span per index; an entry exists only while its radius is above zero and is removed when
     * that index's blur animation ends.
     */
    private val mMaskFilterMap: ConcurrentMap<Int, MaskFilterSpan> = ConcurrentHashMap()
    /**
     * Letter-spacing span per index, removed when that index's spacing animation ends.
     */
    private val mSpaceSpanMap: ConcurrentMap<Int, LetterSpacingSpan> = ConcurrentHashMap()
    /**
     * Animation set per character index, kept so cancelAllAnimators can stop them; each set
     * removes itself when it ends.
     */
    private val mAnimSets: ConcurrentMap<Int, AnimatorSet> = ConcurrentHashMap()
    /**
     * Delay in milliseconds between two appended characters; larger values type more slowly.
     */
    private var mSpeed = SPEED_DEFAULT

    /**
     * 默认动画颜色值。
     */
    private var mDynamicColor = resources.getColor(R.color.text_primary, null)

    /**
     * 默认过渡颜色值。
     */
    private var mTransitionColor = resources.getColor(R.color.text_primary, null)

    /**
     * 默认模糊半径。
     */
    private val mBlurRadius = resources.getDimension(R.dimen.blur_radius)
    /**
     * Sets that already ended have removed themselves; cancelling a set fires its end listeners,
     * and the concurrent map tolerates those removals during this loop.
     */
    private fun cancelAllAnimators() {
        mAnimSets.keys.forEach { key ->
            val animator = mAnimSets[key]
            if (animator != null && animator.isRunning) {
                animator.cancel()
            }
        }
    }

    /**
     * ArgbEvaluator.evaluate returns Any, so a result that is not an Int falls back to endColor.
     */
    private fun getColor(fraction: Float, startColor: Int, endColor: Int): Int {
        val evaluate = mColorEvaluator.evaluate(fraction, startColor, endColor)
        return if (evaluate is Int) {
            evaluate
        } else {
            endColor
        }
    }

    /**
     * Removing any pending post before reposting means repeated addText calls restart the delay
     * instead of stacking extra posts of mTask.
     */
    private fun initPoll() {
        mHandlerHasPosted = true
        mHandler.removeCallbacks(mTask)
        mHandler.postDelayed(mTask, mSpeed.toLong())
    }

    /**
     * Throttles redraws: a call less than 10 ms after the last accepted one is dropped. Example:
     * calls at 100, 105 and 112 ms rebuild the text at 100 and 112 only.
     */
    private fun invalidateText() {
        val current: Long = SystemClock.uptimeMillis()
        val duration = current - mLastInvalidateTime
        if (duration < INVALIDATE_MAX_DURATION) {
            return
        }
        mLastInvalidateTime = current
        invalidateTextInternal()
    }

    /**
     * 核心：更新 spans，更新数据。
     */
    private fun invalidateTextInternal() {
        // With an empty builder there is nothing to span, so the shown text is left unchanged.
        if (mSpanBuilder.isNotEmpty()) {
            // All spans are cleared and reapplied from the maps on each rebuild, so an entry
            // removed from a map disappears at the next rebuild.
            mSpanBuilder.clearSpans()
            // 更新 color spans。
            mColorSpanMap.keys.forEach { key ->
                val span = mColorSpanMap[key]
                // Indices at or past the builder's length are skipped, because setSpan rejects a
                // range beyond the end.
                if (span != null && mSpanBuilder.length > key) {
                    mSpanBuilder.setSpan(span, key, key + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // 更新 mask filter spans。
            mMaskFilterMap.keys.forEach { key ->
                if (mSpanBuilder.length > key) {
                    val span = mMaskFilterMap[key]
                    if (span != null) {
                        mSpanBuilder.setSpan(span, key, key + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            // 更新 letter spacing spans。
            mSpaceSpanMap.keys.forEach { key ->
                if (mSpanBuilder.length > key) {
                    val span = mSpaceSpanMap[key]
                    if (span != null) {
                        mSpanBuilder.setSpan(span, key, key + 1,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    }
                }
            }
            text = mSpanBuilder
        }
    }

    /**
     *
     * 透明度动画
     *
     * @param i span 数组的索引
     */
    private fun prepareAlphaAnim(i: Int): ValueAnimator {
        val alphaAnim = ValueAnimator()
        alphaAnim.duration = ALPHA_DURATION.toLong()
        alphaAnim.setFloatValues(0f, 1f)
        alphaAnim.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue
            if (value is Float) {
                // Opacity is the fraction scaled to 0..255 and truncated, e.g. 0.5 gives 127,
                // drawn in the RGB of the dynamic color.
                setAlphaSpan(i, (value * OPAQUE).toInt())
            }
        }
        return alphaAnim
    }

    /**
     * 动画组合
     *
     * @param i span 数组的索引
     */
    private fun prepareAnim(i: Int) {
        // Timeline per character, in ms: alpha 0–260, blur 0–150, spacing 10–260, transition color
        // 260–390, final color 390–520. Alpha and both color stages write the same color-span
        // slot, and each stage begins when the previous one ends.
        val transitionColorAnim = prepareTransitionColorAnim(i)
        val colorAnim = prepareColorAnim(i)
        val blurMaskAnim = prepareBlurMaskAnim(i)
        val spaceAnim = prepareSpaceAnim(i)
        val alphaAnim = prepareAlphaAnim(i)

        // 初始透明度为0 。
        setColorSpan(i, Color.argb(0, mDynamicR, mDynamicG, mDynamicB))
        transitionColorAnim.startDelay = COLOR_DELAY_DEFAULT.toLong()
        colorAnim.startDelay = (COLOR_DELAY_DEFAULT + COLOR_SPAN_DURATION).toLong()
        spaceAnim.startDelay = LETTER_SPACING_DELAY_DEFAULT.toLong()

        val animator = AnimatorSet()
        // AnimatorSet passes this interpolator to its child animators, so every stage progresses
        // evenly over its own duration.
        animator.interpolator = LinearInterpolator()
        // 执行动画组合。
        animator.playTogether(transitionColorAnim, colorAnim, blurMaskAnim, spaceAnim, alphaAnim)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Keeps mAnimSets limited to unfinished sets; this also runs when the set is
                // cancelled.
                mAnimSets.remove(i)
            }
        })
        animator.start()
        mAnimSets[i] = animator
    }

    /**
     * Blur shrinks from mBlurRadius to zero over 150 ms; the span is dropped on end, so the
     * character is drawn sharp afterwards.
     */
    private fun prepareBlurMaskAnim(i: Int): ValueAnimator {
        val blurMaskAnim = ValueAnimator()
        blurMaskAnim.duration = BLUR_MASK_DURATION.toLong()
        blurMaskAnim.setFloatValues(mBlurRadius, 0f)
        blurMaskAnim.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue
            if (value is Float) {
                setBlurMaskSpan(i, value)
            }
        }
        blurMaskAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setBlurMaskAnimEnd(i)
            }
        })
        return blurMaskAnim
    }

    /**
     * Final stage: moves from mTransitionColor to the view's current text color. Removing the span
     * on end leaves the character in that same color, so nothing visibly jumps.
     */
    private fun prepareColorAnim(i: Int): ValueAnimator {
        val colorAnim = ValueAnimator()
        colorAnim.duration = COLOR_SPAN_DURATION.toLong()
        colorAnim.setFloatValues(0f, 1f)
        colorAnim.addUpdateListener { animation: ValueAnimator ->
            setColorSpan(
                    i,
                    getColor(
                            animation.animatedFraction,
                            mTransitionColor,
                            currentTextColor
                    )
            )
        }
        colorAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setColorAnimEnd(i)
            }
        })
        return colorAnim
    }

    /**
     * Spacing shrinks from 0.06 em to 0 over 250 ms, so the appearing character's advance narrows
     * toward its normal width.
     */
    private fun prepareSpaceAnim(i: Int): ValueAnimator {
        val spaceAnim = ValueAnimator()
        spaceAnim.duration = SPACE_DURATION.toLong()
        spaceAnim.setFloatValues(SPACE_DEFAULT, 0f)
        spaceAnim.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue
            if (value is Float) {
                setSpaceSpan(i, value)
            }
        }
        spaceAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setSpaceSpanAnimEnd(i)
            }
        })
        spaceAnim.interpolator = LinearInterpolator()
        return spaceAnim
    }

    /**
     * Moves the color span from mDynamicColor to mTransitionColor. It needs no end listener,
     * because the final stage overwrites the same slot.
     */
    private fun prepareTransitionColorAnim(i: Int): ValueAnimator {
        val transitionColorAnim = ValueAnimator()
        transitionColorAnim.duration = COLOR_TRANSITION_DURATION.toLong()
        transitionColorAnim.setFloatValues(0f, 1f)
        transitionColorAnim.addUpdateListener { animation: ValueAnimator ->
            setColorSpan(
                    i,
                    getColor(animation.animatedFraction, mDynamicColor, mTransitionColor)
            )
        }
        return transitionColorAnim
    }

    init {
        // Splits the starting mDynamicColor into the RGB fields that the alpha stage uses.
        withdrawRGB()
    }

    /**
     * Posts to the main looper, the thread on which the view's text and animators are updated.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val mTask: Runnable = object : Runnable {

        override fun run() {
            // queue 是先进先出，poll 先返回最先添加的数据。
            val content = mQueue.poll()
            // An empty or null poll result means the queue is drained; the task then notifies and
            // does not repost, so polling stays stopped until addText calls initPoll.
            val isEmpty = TextUtils.isEmpty(content)
            if (isEmpty) {
                // 队列为空，当前这次取不到数据，判断文字是否更新完毕。
                if (mCallback != null) {
                    mCallback!!.onCompletion()
                }
            } else {
                // 这里实现了 typer 效果。
                val character = content?.get(0)
                mSpanBuilder.append(content)
                // A newline is appended without animation. Any other character is animated at its
                // index, which is the builder's last position right after the append.
                if (character == null || character != '\n') {
                    // prepare 动画.
                    val i = mSpanBuilder.length - 1
                    prepareAnim(i)
                }
                // Reposting only while the flag is set lets release end the chain even while a run
                // is in progress.
                if (mHandlerHasPosted) {
                    mHandler.postDelayed(this, mSpeed.toLong())
                }
            }
        }
    }

    /**
     *
     * 动画更新的核心操作：设置透明度 span。
     *
     * @param i span 数组的索引
     */
    private fun setAlphaSpan(i: Int, opacity: Int) {
        // Uses the same color-span slot as the color stages, keeping the dynamic RGB and changing
        // only alpha.
        val color = Color.argb(opacity, mDynamicR, mDynamicG, mDynamicB)
        val colorSpan = ForegroundColorSpan(color)
        mColorSpanMap[i] = colorSpan
        invalidateText()
    }

    /**
     *
     * 动画完成操作：清除模糊 span。
     *
     * @param i span 数组的索引
     */
    private fun setBlurMaskAnimEnd(i: Int) {
        mMaskFilterMap.remove(i)
    }

    /**
     *
     * 动画更新的核心操作：设置模糊 span。
     *
     * @param i          span 数组的索引
     * @param blurRadius 描述模糊半径的值正在变小
     */
    private fun setBlurMaskSpan(i: Int, blurRadius: Float) {
        // A zero radius stores nothing, so the last positive-radius span stays until the end
        // listener removes it.
        if (blurRadius > 0) {
            val blurMaskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
            val maskFilterSpan = MaskFilterSpan(blurMaskFilter)
            mMaskFilterMap[i] = maskFilterSpan
            invalidateText()
        }
    }

    /**
     *
     * 动画完成操作：清除颜色 span。
     *
     * @param i span 数组的索引
     */
    private fun setColorAnimEnd(i: Int) {
        mColorSpanMap.remove(i)
    }

    private fun setColorSpan(i: Int, color: Int) {
        val colorSpan = ForegroundColorSpan(color)
        mColorSpanMap[i] = colorSpan
        invalidateText()
    }

    /**
     *
     * 动画更新的核心操作：设置位移 span。
     *
     * @param i     span 数组的索引
     * @param space 描述间隔的值变小。
     */
    private fun setSpaceSpan(i: Int, space: Float) {
        // A new span is created on every frame, because LetterSpacingSpan fixes its spacing at
        // construction.
        val letterSpacingSpan = LetterSpacingSpan(space)
        mSpaceSpanMap[i] = letterSpacingSpan
        invalidateText()
    }

    /**
     *
     * 动画完成操作：清除位移 span。
     *
     * @param i span 数组的索引
     */
    private fun setSpaceSpanAnimEnd(i: Int) {
        mSpaceSpanMap.remove(i)
    }

    /**
     * 初始化颜色值。
     */
    private fun withdrawRGB() {
        // Only the RGB parts are kept; the alpha stage supplies its own opacity.
        mDynamicR = Color.red(mDynamicColor)
        mDynamicG = Color.green(mDynamicColor)
        mDynamicB = Color.blue(mDynamicColor)
    }

    /**
     *
     * 添加文字
     *
     * @param text 所添加的文字
     */
    fun addText(text: String) {
        // Each character is queued as its own string, so the task appends exactly one per tick;
        // "hi" is appended as "h", then "i" mSpeed ms later.
        for (i in 0 until text.length) {
            mQueue.offer(text[i].toString())
        }
        initPoll()
    }

    /**
     * 停止所有动画并清空文字，返回清空前的文本。
     */
    @SuppressLint("SetTextI18n")
    fun release(): String {
        cancelAllAnimators()
        mQueue.clear()
        mSpanBuilder.clear()
        // Drops every pending post on this handler, including mTask, and the cleared flag stops a
        // task that is already running from reposting.
        mHandler.removeCallbacksAndMessages(null)
        mHandlerHasPosted = false
        // Reads the displayed text before the view is blanked, so a caller can keep what had been
        // typed out.
        val currentText = text.toString()
        text = ""
        return currentText
    }

    /**
     *
     * 注册监听器。
     *
     * @param callback 回调接口
     */
    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     *
     *
     * 配置动画属性：动画颜色。
     *
     * @param dynamicColor 颜色整数值
     */
    fun setDynamicColor(dynamicColor: Int) {
        // Also refreshes the RGB fields; running animations read both values on their next frame.
        mDynamicColor = dynamicColor
        withdrawRGB()
    }

    /**
     *
     * 设置更新速度。
     *
     * @param speed 速度值
     */
    fun setSpeed(speed: Int) {
        // Applies from the next post onward; a post that is already pending keeps its old delay.
        mSpeed = speed
    }

    /**
     *
     * 配置动画属性：过渡颜色。
     *
     * @param transitionColor 颜色整数值
     */
    fun setTransitionColor(transitionColor: Int) {
        // Read on every frame by the transition and final color stages, so running animations pick
        // it up.
        mTransitionColor = transitionColor
    }
}
