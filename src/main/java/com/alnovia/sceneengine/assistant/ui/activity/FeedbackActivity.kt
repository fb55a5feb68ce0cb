/*
 * Shows a popup form for feedback on the item given by the name, app and path extras. The user can
 * tick either of two preset chips or open a free-text description, then submit. The form starts in
 * style 1 with chips only. Tapping the "other" row calls recreate(), and since onSaveInstanceState
 * always stores style 2, the recreated activity shows and focuses the description field. Submit is
 * enabled while a chip is checked or the text is non-empty. Submitting joins the checked chip
 * labels and the text, posts them off the main thread, shows a toast and closes.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.feedback.FeedbackManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.dp2px
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.databinding.ActivityFeedbackBinding

import flyme.support.v7.app.LitePopupActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus

/**
 * UGC反馈
 */
class FeedbackActivity : LitePopupActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any other method reads it.
     */
    private lateinit var mViewBinding: ActivityFeedbackBinding

    /**
     * Filled from the launch intent in onCreate, with "" when an extra is absent, and sent
     * unchanged with the feedback.
     */
    private var mName = ""
    private var mApp = ""
    private var mPath = ""

    companion object {
        const val KEY_NAME = "key_name"
        const val KEY_APP = "key_app"
        const val KEY_PATH = "key_path"

        /**
         * Holds the popup style across recreation, where 1 means chips only and 2 means the
         * description field is shown.
         */
        const val KEY_STYLE = "key_style"

        fun start(context: Context, name: String, app: String, path: String) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra(KEY_NAME, name)
            intent.putExtra(KEY_APP, app)
            intent.putExtra(KEY_PATH, path)
            context.startActivity(intent)
        }

        /**
         * Stored as the chip view's tag; any tag other than this counts as unchecked, including
         * one never set.
         */
        const val ITEM_CHECKED = "1"
        const val ITEM_UNCHECKED = "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)

        // A saved state exists only after a recreation, and onSaveInstanceState always writes 2,
        // so this branch shows the text field.
        if (savedInstanceState != null) {
            val style = savedInstanceState.getInt(KEY_STYLE, 1)
            initStyle(style)
            initView(style)
        } else {
            initStyle(1)
            initView(1)
        }

        mName = intent.getStringExtra(KEY_NAME) ?: ""
        mApp = intent.getStringExtra(KEY_APP) ?: ""
        mPath = intent.getStringExtra(KEY_PATH) ?: ""

        // 根据软键盘高度调整提交按钮位置
        val content = findViewById<View>(android.R.id.content)
        // Runs on every layout pass and keeps the submit button above the soft keyboard. If the
        // root view is 2400 px tall and the visible frame is 1500 px, keypadHeight is 900, which
        // is over the 300 px threshold, so the button moves up 900 px. Smaller gaps, such as the
        // system bars alone, count as no keyboard.
        content?.viewTreeObserver?.addOnGlobalLayoutListener {
            val r = Rect()
            content.getWindowVisibleDisplayFrame(r)
            val screenHeight = content.rootView.height
            val keypadHeight = screenHeight - (r.bottom - r.top)
            if (keypadHeight > 300) {
                mViewBinding.btnSubmit.translationY = 0f - keypadHeight
            } else {
                // 键盘收起时执行
                val bottomNavHeight: Int = dp2px(32)
                mViewBinding.btnSubmit.translationY = -bottomNavHeight.toFloat()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written on every save, so any later recreation of this activity, not only the one from
        // the "other" row, restores with style 2.
        outState.putInt(KEY_STYLE, 2)
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, which includes the stop that recreate() goes through.
        EventBus.getDefault().post(ExitFeedbackEvent())
    }

    private fun initStyle(style: Int) {
        val actionBar = supportActionBar
        actionBar?.let {
            it.setTitle("反馈")
            it.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.lite_popup_title_bar_bg_drawable))
        }

        var windowBgColor = getColor(R.color.popupBackground)
        findViewById<ViewGroup>(android.R.id.content)?.setBackgroundColor(windowBgColor)

        // The popup cannot be dismissed by scrolling, back-cancel or an outside touch, so it
        // closes only through finish().
        litePopup.style = style
        litePopup.setScrollToDismissEnabled(false)
        litePopup.isCancelable = false
        litePopup.setCanceledOnTouchOutside(false)
    }

    private fun initView(style: Int) {
        // The text watcher is attached only in style 2, because the description field is shown
        // only then.
        if (style == 2) {
            mViewBinding.llOther.visibility = View.GONE
            mViewBinding.etDesc.visibility = View.VISIBLE
            mViewBinding.etDesc.requestFocus()
            // 显示软键盘
            val imm: InputMethodManager? =
                this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(mViewBinding.etDesc, InputMethodManager.SHOW_IMPLICIT)

            mViewBinding.etDesc.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Recomputes from the full state, so a checked chip or non-empty text enables the
                // button.
                override fun afterTextChanged(s: Editable) {
                    checkSubmitEnable()
                }
            })
        }

        mViewBinding.tvShortExpectation.setOnClickListener(this)
        mViewBinding.tvTooDifficult.setOnClickListener(this)
        mViewBinding.llOther.setOnClickListener(this)
        mViewBinding.btnSubmit.setOnClickListener(this)

        // Passing false disables the button outright instead of deriving its state, so the form
        // starts with submit off.
        checkSubmitEnable(false)
    }

    /**
     * A non-null argument sets the state directly. Null derives it: enabled if either chip tag
     * equals ITEM_CHECKED, else only if the description text is non-empty.
     */
    private fun checkSubmitEnable(enable: Boolean? = null) {
        val state = if (enable != null) {
            enable
        } else {
            if (mViewBinding.tvShortExpectation.tag == ITEM_CHECKED) {
                true
            } else if (mViewBinding.tvTooDifficult.tag == ITEM_CHECKED) {
                true
            } else {
                mViewBinding.etDesc.text.toString().length > 0
            }
        }
        mViewBinding.btnSubmit.isEnabled = state
        if (state) {
            mViewBinding.btnSubmit.setTextColor(getColor(R.color.fd_sys_color_on_primary_default))
            mViewBinding.btnSubmit.setBackgroundResource(R.drawable.mz_btn_corner_default_state_color)
        } else {
            mViewBinding.btnSubmit.setTextColor(getColor(R.color.fd_sys_color_state_disabled_default))
            mViewBinding.btnSubmit.setBackgroundResource(R.drawable.bg_ai_try_disable)
        }
    }

    private fun submit() {
        val stringBuilder = StringBuilder()
        if (mViewBinding.tvShortExpectation.tag == ITEM_CHECKED) {
            stringBuilder.append(mViewBinding.tvShortExpectation.text)
            stringBuilder.append("，")
        }
        if (mViewBinding.tvTooDifficult.tag == ITEM_CHECKED) {
            stringBuilder.append(mViewBinding.tvTooDifficult.text)
            stringBuilder.append("，")
        }
        val content: String
        // With empty text, the last character, which is the trailing separator, is dropped. With
        // both chips checked this gives "A，B". With text, "A，" plus the text is sent as it is.
        if (mViewBinding.etDesc.text.isEmpty()) {
            content = stringBuilder.substring(0, stringBuilder.length - 1)
        } else {
            stringBuilder.append(mViewBinding.etDesc.text)
            content = stringBuilder.toString()
        }
        // The post runs in Dispatchers.IO. The toast and finish() resume in the launch context, and the
        // activity closes whether or not the post succeeded.
        MainScope().launch {
            val success = withContext(Dispatchers.IO) {
                FeedbackManager.postUGCFeedback(mName, mApp, mPath, content)
            }
            if (success) {
                ToastUtil.showShortToast(BaseApplication.appContext,"提交成功")
            } else {
                ToastUtil.showShortToast(BaseApplication.appContext,"提交失败")
            }
            finish()
        }
    }

    /**
     * Toggles the chip's tag and look. Checking passes true because a checked chip always allows
     * submit. Unchecking recomputes, since the other chip or the text may still allow it.
     */
    private fun updateChecked(textView: TextView) {
        if (textView.tag == ITEM_CHECKED) {
            textView.tag = ITEM_UNCHECKED
            textView.setTextColor(getColor(R.color.fd_sys_color_on_surface_default))
            textView.setBackgroundResource(R.drawable.bg_component_radius_small)
            checkSubmitEnable()
        } else {
            textView.tag = ITEM_CHECKED
            textView.setTextColor(getColor(R.color.fd_sys_color_on_primary_default))
            textView.setBackgroundResource(R.drawable.mz_btn_corner_default_state_color)
            checkSubmitEnable(true)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_short_expectation -> {
                updateChecked(v as TextView)
            }

            R.id.tv_too_difficult -> {
                updateChecked(v as TextView)
            }

            R.id.ll_other -> {
                // Rebuilds the activity so that it comes back through onCreate with the saved
                // style 2.
                recreate()
            }

            R.id.btn_submit -> {
                // Disabled first so that repeated taps cannot start a second post before finish()
                // runs.
                mViewBinding.btnSubmit.isEnabled = false
                submit()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_feedback, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cancel menu item closes the form without posting anything.
        if (item.itemId == R.id.cancel) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
