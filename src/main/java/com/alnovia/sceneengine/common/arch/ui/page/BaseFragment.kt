/*
 * Base fragment that sets up each page's host chrome and navigation on top of DataBindingFragment.
 * In onCreate it keeps the host's support action bar and hides its up arrow, turns on the options
 * menu, and routes back presses to onBackPressed. It then calls the onActionBarUpdate hook. Once
 * the view exists, onOutput runs before onInput. Back presses pop the nav graph and finish the
 * activity when nothing is left to pop. Start and stop are reported to PhoneUsageStatsProxy under
 * the class's simple name.
 */
package com.alnovia.sceneengine.common.arch.ui.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.AppCompatActivity

abstract class BaseFragment : DataBindingFragment() {


    /**
     * 页面名称（实际类名），用于页面统计埋点。
     */
    val mPkgName: String? = javaClass.simpleName


    val menuInflater: MenuInflater?
        get() = activity?.menuInflater


    val menu: Menu?
        get() = mMenu


    val appContext: Context
        get() = mActivity.applicationContext


    val actionBar: ActionBar?
        get() = mActionBar


    private var mMenu: Menu? = null
    private var mActionBar: ActionBar? = null


    open fun onInput() {}


    open fun onOutput() {}


    override fun initViewModel() {}


    /**
     * Finds the NavController of the nearest enclosing NavHostFragment, and throws
     * IllegalStateException if this fragment is not inside one.
     */
    fun nav(): NavController = NavHostFragment.findNavController(this)


    open fun onActionBarUpdate() {

    }

    /**
     * 页面返回

     */
    open fun onBackPressed() {
        // navigateUp returns false when the back stack has nothing to pop, so the host activity is
        // closed instead.
        if (!nav().navigateUp()) {
            requireActivity().finish()
        }
    }


    // Fragment的生命周期函数，创建的时候调用
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the host is not a flyme AppCompatActivity.
        activity?.let {
            (it as AppCompatActivity).supportActionBar?.let { ab ->
                mActionBar = ab
                ab.setDisplayHomeAsUpEnabled(false)
            }
        }
        setHasOptionsMenu(true)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is started, and it is removed on destroy.
        addOnBackPressed()

        // 更新 ActionBar
        onActionBarUpdate()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Drops items left by the host or earlier fragments, so subclasses must add their own
        // items after calling super.
        menu.clear()
    }

    fun openUrlInBrowser(url: String?) {
        val uri = Uri.parse(url)
        // Throws ActivityNotFoundException if no installed app handles the URI.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Output bindings are set up before input handlers.
        onOutput()
        onInput()
    }


    override fun onStart() {
        super.onStart()
        PhoneUsageStatsProxy.onPageStart(mPkgName!!)
    }


    override fun onStop() {
        super.onStop()
        PhoneUsageStatsProxy.onPageStop(mPkgName!!)
    }


    private fun addOnBackPressed() {

        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@BaseFragment.onBackPressed()
                }
            })
    }
}
