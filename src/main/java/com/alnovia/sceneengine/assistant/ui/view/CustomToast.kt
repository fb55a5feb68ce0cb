/*
 * Shows a short centered message in its own window, optionally with a success icon, through one
 * shared instance that reuses a single inflated view and a main-thread Handler. show and
 * showSuccess call showToast, which fills in the text and icon, adds the view to the WindowManager
 * as an overlay window, fades it in over 200 ms and posts hide after the given duration. If adding
 * the view throws BadTokenException, tryAlternativeDisplay retries once with the toast window
 * type. hide fades the view out and removes it in the end action; isShowing links these steps, and
 * destroy clears the singleton.
 */
package com.alnovia.sceneengine.assistant.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.alnovia.sceneengine.R

/**
 * 自定义Toast工具类
 */
class CustomToast private constructor(private val context: Context) {

    /**
     * Fetched lazily in showToast; set back to null after BadTokenException or destroy so the next
     * call fetches it again.
     */
    private var windowManager: WindowManager? = null
    private var toastView: View? = null
    /**
     * Becomes true when the view is added or revived and false only when the fade-out end action
     * runs, so it stays true during the 200 ms fade.
     */
    private var isShowing = false

    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "CustomToast"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: CustomToast? = null

        private const val DEFAULT_DURATION = 2000L

        /**
         * 获取单例实例
         */
        fun getInstance(context: Context): CustomToast {
            // Double-checked locking: the second null check inside synchronized stops two threads
            // from both building an instance, and @Volatile makes the write visible to callers
            // outside the lock.
            return instance ?: synchronized(this) {
                instance ?: run {
                    // Only the application context is kept, so the static field never holds an
                    // Activity.
                    val appContext = context.applicationContext
                    CustomToast(appContext).also { instance = it }
                }
            }
        }
    }

    /**
     * 创建Toast视图
     */
    private fun createToastView() {
        try {
            // Inflated with no parent; if this fails toastView stays null and later safe calls on
            // it are skipped.
            toastView = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        } catch (e: Exception) {
            Log.e(TAG, "创建Toast视图失败", e)
        }
    }

    private fun isContextValid(): Boolean {
        return try {
            context.applicationContext != null
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 显示Toast内部实现
     */
    private fun showToast(message: String, iconResId: Int?, duration: Long) {
        if (!isContextValid()) {
            Log.w(TAG, "Context无效，无法显示Toast")
            return
        }

        // Drops any pending auto-hide from an earlier toast so its timer cannot close this one
        // early.
        handler.removeCallbacksAndMessages(null)

        if (toastView == null) {
            createToastView()
        }

        // 设置消息文本
        toastView?.findViewById<TextView>(R.id.tv_message)?.text = message

        // 设置图标
        iconResId?.let {
            toastView?.findViewById<ImageView>(R.id.iv_icon)?.apply {
                setImageResource(it)
                visibility = android.view.View.VISIBLE
            }
        } ?: run {
            // Because the view is reused, the icon must be hidden explicitly, or a success icon
            // from an earlier call would remain.
            toastView?.findViewById<ImageView>(R.id.iv_icon)?.visibility = android.view.View.GONE
        }

        // 获取WindowManager
        if (windowManager == null) {
            try {
                windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            } catch (e: Exception) {
                Log.e(TAG, "获取WindowManager失败", e)
                return
            }
        }

        try {
            // The view is added only when it has no parent. If it is still attached, for example
            // during a hide fade, only its text and icon change, the fade is stopped and it keeps
            // its current window.
            if (toastView?.parent == null) {
                val params = WindowManager.LayoutParams().apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    format = PixelFormat.TRANSLUCENT
                    gravity = Gravity.CENTER
                    // This overlay type needs the draw-over-other-apps permission; a failure here
                    // is caught below.
                    type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                }

                windowManager?.addView(toastView, params)
                isShowing = true

                // 确保初始状态为完全透明
                toastView?.alpha = 0f
                toastView?.animate()?.alpha(1f)?.setDuration(200)?.start()
            } else {
                toastView?.animate()?.cancel()
                toastView?.alpha = 1f
                isShowing = true
            }
        } catch (e: Exception) {
            Log.e(TAG, "显示Toast失败", e)
            isShowing = false
            // Only BadTokenException leads to the fallback; any other exception is just logged and
            // the call ends.
            if (e is WindowManager.BadTokenException) {
                // Cleared so the fallback fetches a fresh WindowManager.
                windowManager = null
                // 尝试使用备选方案显示
                tryAlternativeDisplay(message, iconResId, duration)
            }
            return
        }

        // 设置自动隐藏
        handler.postDelayed({
            hide()
        }, duration)
    }

    /**
     * 尝试使用备选方案显示Toast
     */
    private fun tryAlternativeDisplay(message: String, iconResId: Int?, duration: Long) {
        try {
            // If the view is still attached, the fallback does nothing at all.
            if (toastView?.parent == null) {
                // 重新获取WindowManager
                if (windowManager == null) {
                    windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                }

                val params = WindowManager.LayoutParams().apply {
                    width = WindowManager.LayoutParams.WRAP_CONTENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    format = PixelFormat.TRANSLUCENT
                    gravity = Gravity.CENTER
                    type = WindowManager.LayoutParams.TYPE_TOAST
                    flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                }

                windowManager?.addView(toastView, params)
                isShowing = true

                // 确保初始状态为完全透明
                toastView?.alpha = 0f
                toastView?.animate()?.alpha(1f)?.setDuration(200)?.start()

                // 设置自动隐藏
                handler.postDelayed({ hide() }, duration)
                Log.d(TAG, "使用备选方案显示Toast成功")
            }
        } catch (e: Exception) {
            Log.e(TAG, "备选方案也失败: ", e)
        }
    }

    /**
     * 显示Toast
     */
    fun show(message: String, duration: Long = DEFAULT_DURATION) {
        // hide only starts a fade, so isShowing is still true when showToast runs; showToast then
        // finds the view attached and revives it instead of adding it again.
        if (isShowing) {
            hide()
        }
        showToast(message, null, duration)
    }

    /**
     * 显示成功Toast
     */
    fun showSuccess(message: String, duration: Long = DEFAULT_DURATION) {
        if (isShowing) {
            hide()
        }
        showToast(message, R.drawable.ic_success, duration)
    }

    /**
     * 隐藏Toast
     */
    fun hide() {
        if (!isShowing) return
        // The view and manager are captured locally, so the end action still removes them even if
        // destroy nulls the fields during the fade.
        val view = toastView ?: return
        val wm = windowManager

        try {
            view.animate()
                ?.alpha(0f)
                ?.setDuration(200)
                ?.withEndAction {
                    try {
                        if (view.parent != null) {
                            wm?.removeView(view)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "移除Toast视图失败", e)
                    }
                    // Reached 200 ms after hide is called, not at once.
                    isShowing = false
                }?.start()
        } catch (e: Exception) {
            Log.e(TAG, "隐藏Toast失败", e)
            // If the animation could not start, the flag is reset here while the view may stay
            // attached.
            isShowing = false
        }
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // hide only starts the fade, so the view is removed about 200 ms after this method
        // returns.
        hide()
        toastView = null
        windowManager = null
        // The next getInstance call builds a new instance with a new view.
        instance = null
    }
}
