/*
 * Provides a base activity shown as a non-cancellable lite popup. onCreate calls initView and then
 * restyles the window. It hides the action bar container, gives the content view a popup
 * background, and turns off swipe, cancel and outside-touch dismissal. Back presses reach the
 * current fragment first, but only after a subclass has assigned navController.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import flyme.support.v7.app.LitePopupActivity

import com.alnovia.sceneengine.R
import androidx.appcompat.content.res.AppCompatResources

open class BaseLitePopupActivity : LitePopupActivity() {

    /**
     * Subclasses assign this; until they do, onBackPressed skips fragment handling.
     */
    lateinit var navController: NavController

    open fun initView() {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView runs first, so a subclass's content view is already set when the popup is
        // styled.
        initView()
        initLitePopup()
    }

    open fun getCurrentFragment(): Fragment? {
        return null
    }

    override fun onBackPressed() {
        if (::navController.isInitialized) {
            val currentFragment = getCurrentFragment()
            if (currentFragment is ConsumeOnBackPressedCallback
                && currentFragment.handleOnBackPressed()
            ) {
                return
            }
        }
        super.onBackPressed()
    }

    private fun initLitePopup() {
        val actionBarContainer =
            findViewById<View>(flyme.support.v7.appcompat.R.id.action_bar_container)
        if (actionBarContainer != null) {
            actionBarContainer.visibility = View.GONE
        }

        val decorView = findViewById<ViewGroup>(android.R.id.content)
        if (decorView != null) {
            decorView.background =
                AppCompatResources.getDrawable(this, R.drawable.lite_popup_title_bar_bg_drawable)
        }
        val litePopup = litePopup
        // Each lookup may return null, and styling is skipped for whatever is absent.
        if (litePopup != null) {
            // 设置容器样式.
            litePopup.setStyle(2)
            // 禁止滑动取消.
            litePopup.setScrollToDismissEnabled(false)
            litePopup.setCancelable(false)
            litePopup.setCanceledOnTouchOutside(false)
        }

    }

    override fun mzNightModeUseOf(): Int {
        return 0
    }
}
