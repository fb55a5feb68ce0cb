/*
 * Shows a navigation graph inside a lite popup. initView inflates the layout during onCreate, and
 * onStart finds the NavHostFragment. It keeps that fragment for back-press routing and hands its
 * controller to the base class's navController.
 */
package com.alnovia.sceneengine.assistant.ui.activity

import android.content.res.Resources

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.databinding.ActivityAbilityPickerBinding

class AbilityPickerActivity : BaseLitePopupActivity() {

    private lateinit var mViewBinding: ActivityAbilityPickerBinding
    private var navHost: NavHostFragment? = null

    companion object {
        const val KEY_ABILITY_PARAM = "abilityData"
    }

    /**
     * Returns the fragment the nav host shows now, or null before onStart has found the host.
     */
    override fun getCurrentFragment(): Fragment? {
        return navHost?.childFragmentManager?.primaryNavigationFragment
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.let {
            val fontScale = it.configuration.fontScale
            // Only an exact font scale of 1.7 is lowered to 1.44, by updating the configuration in
            // place; a scale such as 1.3 passes through unchanged.
            if (fontScale == 1.7f) {
                val configuration = it.configuration
                configuration.fontScale = 1.44f
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }
        return resources!!
    }

    override fun initView() {
        super.initView()
        mViewBinding = ActivityAbilityPickerBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
    }

    override fun onStart() {
        super.onStart()
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_ability_picker_host_fragment)
        // The cast throws if the view with this id is missing or is not a NavHostFragment, so the
        // layout must provide one.
        navHost = fragment as NavHostFragment
        navController = navHost!!.navController
    }
}
