/*
 * Provides a base activity that blocks all touch input until engine abilities are ready, which
 * callers signal through setTouchEnable. While input is blocked, a tap in a main activity either
 * shows a toast or retries device ability setup, and mLastInitTime keeps retries at least three
 * seconds apart. onCreate may finish early for the trigger action; otherwise it builds the action
 * bar and view, and on first use it opens AssistantActivity. Back presses go to the current
 * fragment first when it implements ConsumeOnBackPressedCallback.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.ability.robot.AppOperationActionAbility
import com.alnovia.sceneengine.abilityimpl.device.phone.PhoneDeviceManager
import com.alnovia.sceneengine.common.utils.AssistantSpUtils
import com.alnovia.sceneengine.engine.AbilityManager
import com.tencent.mars.xlog.Log

import flyme.support.v7.app.AppCompatActivity


/**
 * 基础 Activity，引擎能力未加载完成时拦截所有触摸操作
 */
open class BaseActivity : AppCompatActivity() {
    private var mHasShowedAbilityLoadingTips = false
    private var mIsShowBack = false
    private var mTitle: String? = null

    // 需要引擎能力加载完才能点击，保存标志
    private var mIsCanTouch = true

    // 防止重复初始化能力，保存初始化时间戳
    private var mLastInitTime = 0L

    /**
     * 重新初始化手机设备能力
     */
    private fun reInitPhoneAbilities() {
        // The time is recorded first so that dispatchTouchEvent waits three seconds before another
        // retry. Each registered device state callback then receives the current model list and
        // the manager.
        mLastInitTime = System.currentTimeMillis()
        PhoneDeviceManager.getDeviceStateCallbackList().forEach {
            it.onInit(
                PhoneDeviceManager.getDeviceModelList(),
                PhoneDeviceManager
            )
        }
    }

    /**
     * 封装Toast显示
     *
     * @param strTip 显示文字的资源 ID
     */
    private fun showToast(strTip: Int) {
        Toast.makeText(
            this,
            strTip,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * 手指触摸屏幕时的回调方法，当加载引擎能力没有完成时需要进行拦截，不能响应触屏操作
     *
     * @param ev 触摸屏幕等运动事件
     * @return 拦截加载引擎能力没有完成时所有的触屏操作
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While touch is disabled, every event is consumed and none reaches the views. Only a down
        // event in a main activity gets a response. With no retry recorded, the loading toast
        // shows. If a retry started at 10000 ms, a tap at 12000 ms (2000 ms later) shows the error
        // toast, and a tap at 14000 ms retries again.
        return if (!mIsCanTouch) {
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN && isMainActivity()) {
                if (mLastInitTime == 0L) {
                    showToast(R.string.ability_loading_tips)
                } else {
                    if (System.currentTimeMillis() - mLastInitTime > 3 * 1000) {
                        reInitPhoneAbilities()
                    } else {
                        showToast(R.string.ability_loading_error_tips)
                    }
                }
            }
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    open fun getCurrentFragment(): Fragment? {
        return null
    }

    open fun isMainActivity(): Boolean {
        return false
    }

    override fun mzNightModeUseOf(): Int {
        return 0
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For this action, the activity closes before any view setup when the app-operation
        // ability is disabled.
        if (intent.action == "com.alnovia.sceneengine.CREATE_AICY_TRIGGER_APP") {
            if (!AppOperationActionAbility.isAbilityEnable()) {
                Log.d(TAG, "onCreate: ugc not support, return")
                finish()
                return
            }

        }

        initActionBar()
        initView()

        // The preference defaults to true, so with no saved value every non-main activity launches
        // AssistantActivity.
        if (!isMainActivity() && AssistantSpUtils.getSpBoolean("isFirstIn", true)) {
            val i = Intent(this, AssistantActivity::class.java)
            // For the trigger action, the extras are forwarded and this activity finishes; for any
            // other action it stays open beneath AssistantActivity.
            if (intent.action == "com.alnovia.sceneengine.CREATE_AICY_TRIGGER_APP") {
                i.putExtra("key_from_aicy_custom_app", true)
                i.putExtra("extra_data", intent?.getStringExtra("extra_data"))
                i.putExtra("extra_app", intent?.getStringExtra("extra_app"))
                i.putExtra(
                    "extra_clone",
                    intent?.getBooleanExtra("extra_clone", false)
                )
                startActivity(i)
                finish()
            } else {
                startActivity(i)
            }
        }
    }

    /**
     * A fragment implementing ConsumeOnBackPressedCallback stops the default back behaviour by
     * returning true.
     */
    override fun onBackPressed() {
        val currentFragment = getCurrentFragment()
        if (currentFragment is ConsumeOnBackPressedCallback
            && currentFragment.handleOnBackPressed()
        ) {
            return
        }
        super.onBackPressed()
    }

    open fun initView() {

    }

    @SuppressLint("RestrictedApi")
    open fun initActionBar() {

        // The title extra is applied only when present, and the up button is disabled whatever
        // isShowBack holds.
        mIsShowBack = intent.getBooleanExtra("isShowBack", false)
        mTitle = intent.getStringExtra("title")


        supportActionBar?.let {
            it.toolBar?.setBackgroundDrawable(
                ColorDrawable(
                    getColor(R.color.toolbarBackground)
                )
            )
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        mTitle?.let {
            supportActionBar?.setTitle(it)
        }

    }

    /**
     * 设置Activity全局是否可以点击
     *
     * @param enable 是否可点击
     */
    fun setTouchEnable(enable: Boolean) {
        Log.i(
            TAG,
            "setTouchEnable: $enable"
        )
        // Enabling with no devices retries setup and returns without changing mIsCanTouch. The new
        // timestamp stays, so blocked taps within three seconds show the error toast.
        if (enable && AbilityManager.getDeviceList().isEmpty()) {
            Log.d(
                TAG,
                "setTouchEnable true, but device is empty"
            )
            reInitPhoneAbilities()
            return
        }
        // 设置之后清除初始化时间戳
        mLastInitTime = 0
        // Because the timestamp was cleared, the next blocked tap shows the loading toast instead
        // of retrying.
        mIsCanTouch = enable
    }
}
