/*
 * Hosts a navigation graph inside the lite popup base activity. The content view is inflated in
 * initView. In onStart the NavHostFragment is looked up and its controller is handed to the
 * inherited navController. getCurrentFragment reports the fragment that the nav host treats as
 * primary.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.databinding.ActivityHighLevelActionBinding

/**
 * 高阶动作 activity 入口
 */
class HighLevelActionActivity : BaseLitePopupActivity() {
    private lateinit var mViewBinding: ActivityHighLevelActionBinding
    /**
     * Stays null until onStart has run, so getCurrentFragment returns null before then.
     */
    private var navHost: NavHostFragment? = null

    override fun getCurrentFragment(): Fragment? {
        return navHost?.childFragmentManager?.primaryNavigationFragment
    }

    override fun onStart() {
        super.onStart()
        // The cast fails with an exception if the fragment is missing or is not a NavHostFragment.
        navHost =
            supportFragmentManager.findFragmentById(R.id.nav_high_level_action_host_fragment) as NavHostFragment
        navController = (navHost as NavHostFragment).navController
    }

    override fun initView() {
        super.initView()
        mViewBinding = ActivityHighLevelActionBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }
}
