/*
 * Shows a list of recommended scenes from a RecommendViewModel and, when that list is empty,
 * replaces it with one of two placeholders: a network placeholder (no connection, or a connection
 * without validated internet) or an empty-recommendations animation. onViewCreated sets up the
 * views, the LiveData observers and an initial placeholder check, in that order. onResume,
 * un-hiding, pull-to-refresh and the retry button each ask the view model to load on the IO
 * dispatcher, and the observers then update the views. Between onStart and onStop the fragment
 * listens to the app bar offset and records whether the bar is expanded, so refreshActionBar can
 * restore that state.
 */
package com.alnovia.sceneengine.assistant.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.adapter.RecommendAdapter
import com.alnovia.sceneengine.assistant.viewmodel.RecommendViewModel
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.ktextension.isNetworkConnected
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.databinding.FragmentRecommendSceneBinding
import com.google.android.material.appbar.AppBarLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


class RecommendSceneFragment : UsageStatsFragment(), AppBarLayout.OnOffsetChangedListener {

    companion object {
        private const val TAG = "RecommendSceneFragment"
    }

    enum class NetworkState {
        NO_NETWORK,     // No WiFi/data connection
        NETWORK_ERROR,  // Has connection but no internet
        NORMAL          // Normal connection
    }

    /**
     * Assigned in onCreateView and never cleared, so onStart and onStop can use it directly.
     */
    private lateinit var mViewBinding: FragmentRecommendSceneBinding

    /**
     * Starts true so the bar opens expanded before any offset is reported; afterwards it is true
     * only while the offset is exactly 0.
     */
    private var isActionBarExpanded = true

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: RecommendViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        mViewModel = ViewModelProvider(this)[RecommendViewModel::class.java]
        initView()
        bindingViewModel()
        // initView must run before the observers, because the data observer casts the recycler's
        // adapter to RecommendAdapter. This check then shows a placeholder at once if no data has
        // arrived yet.
        checkInitialNetworkState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        mViewBinding = FragmentRecommendSceneBinding.inflate(layoutInflater, container, false)
        mViewBinding.root.setBackgroundResource(R.color.backgroundColor)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        getActionBar()?.mzAppBarLayout?.addOnOffsetChangedListener(this)
        // onStop stops both animations, so only a placeholder that is still visible is restarted
        // here.
        if (mViewBinding.emptyView.visibility == View.VISIBLE) mViewBinding.emptyView.playAnimation()
        if (mViewBinding.pagNetwork.visibility == View.VISIBLE) mViewBinding.pagNetwork.playAnimation()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // Reloads every time the fragment resumes, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) { mViewModel.initData() }
    }

    override fun onStop() {
        super.onStop()
        // Placeholder animations stop while the fragment is not visible. onStart restarts them for
        // any placeholder still shown.
        mViewBinding.emptyView.stopAnimation()
        mViewBinding.pagNetwork.stopAnimation()
        getActionBar()?.mzAppBarLayout?.removeOnOffsetChangedListener(this)
    }

    override fun refreshActionBar() {
        setHasOptionsMenu(true)
        getActionBar()?.let { bar ->
            bar.title = getString(R.string.app_name)
            bar.setActionBarCanScroll(true)
            // Passes false for animation, so the bar jumps straight to the state last recorded by
            // onOffsetChanged.
            bar.setExpanded(isActionBarExpanded, false)
            bar.setDisplayShowTitleEnabled(true)
            bar.setDisplayHomeAsUpEnabled(false)
            bar.setDisplayShowControlTitleBar(false)
            activity?.let { act ->
                val bgDrawable = ColorDrawable(act.getColor(R.color.backgroundColor))
                bar.setBackgroundDrawable(bgDrawable)
                bar.setSplitBackgroundDrawable(bgDrawable)
                bar.toolBar?.setBackgroundDrawable(bgDrawable)
            }
        }
    }

    private fun bindingViewModel() {
        mViewModel.recommendDataList.observe(viewLifecycleOwner) { data ->
            if (!data.isNullOrEmpty()) {
                mViewBinding.recommendRecycler.visibility = View.VISIBLE
                mViewBinding.emptyView.visibility = View.GONE
                mViewBinding.pagNetwork.visibility = View.GONE
                val adapter = mViewBinding.recommendRecycler.adapter as RecommendAdapter
                adapter.setDataList(data)
            } else {
                mViewBinding.recommendRecycler.visibility = View.INVISIBLE
                when (getNetworkState()) {
                    NetworkState.NO_NETWORK -> showNoNetworkView()
                    NetworkState.NETWORK_ERROR -> showNetworkErrorView()
                    else -> showNoRecommendSceneView()
                }
            }
        }
        // Every result, whatever its value, ends the pull-to-refresh spinner. Placeholders are
        // re-checked only when the list is still empty, so a failed refresh keeps any list already
        // shown.
        mViewModel.recommendDataResult.observe(viewLifecycleOwner) {
            mViewBinding.layoutSwipeRefresh.finishRefresh()
            if (mViewModel.recommendDataList.value.isNullOrEmpty()) {
                when (getNetworkState()) {
                    NetworkState.NO_NETWORK -> showNoNetworkView()
                    NetworkState.NETWORK_ERROR -> showNetworkErrorView()
                    else -> showNoRecommendSceneView()
                }
            }
        }
    }

    private fun checkInitialNetworkState() {
        if (mViewModel.recommendDataList.value.isNullOrEmpty()) {
            when (getNetworkState()) {
                NetworkState.NO_NETWORK -> showNoNetworkView()
                NetworkState.NETWORK_ERROR -> showNetworkErrorView()
                else -> showNoRecommendSceneView()
            }
        }
    }

    /**
     * Returns NORMAL only when the active network has both INTERNET and VALIDATED capabilities.
     * For example, a Wi-Fi link that has INTERNET but is not validated gives NETWORK_ERROR. A
     * missing active network or missing capabilities gives NO_NETWORK. Any exception during the
     * check is logged and treated as NETWORK_ERROR.
     */
    private fun getNetworkState(): NetworkState {
        val context = BaseApplication.appContext
        if (!context.isNetworkConnected()) return NetworkState.NO_NETWORK
        return try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return NetworkState.NO_NETWORK
            val capabilities = cm.getNetworkCapabilities(network) ?: return NetworkState.NO_NETWORK
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                NetworkState.NORMAL
            } else NetworkState.NETWORK_ERROR
        } catch (e: Exception) {
            logD(TAG, "Error checking network state: ${e.message}")
            NetworkState.NETWORK_ERROR
        }
    }

    private fun initView() {
        mViewBinding.layoutSwipeRefresh.setOnPullRefreshListener {
            logD(TAG, "refreshView")
            lifecycleScope.launch(Dispatchers.IO) { mViewModel.refreshData() }
        }
        mViewBinding.recommendRecycler.setTopOverScrollEnable(false)
        mViewBinding.recommendRecycler.setNestedScrollingEnabled(true)
        mViewBinding.recommendRecycler.layoutManager = LinearLayoutManager(context)
        // Starts empty; the data observer fills it through setDataList.
        mViewBinding.recommendRecycler.adapter = RecommendAdapter(mPageName, arrayListOf())
    }

    private fun showNetworkErrorView() {
        mViewBinding.recommendRecycler.visibility = View.INVISIBLE
        mViewBinding.emptyView.visibility = View.GONE
        // Shows and animates the placeholder only if it is not already visible, so repeated calls
        // do not restart the animation. The text and click listener are rewritten on every call,
        // so switching between the error and no-network states updates the placeholder in place.
        if (mViewBinding.pagNetwork.visibility != View.VISIBLE) {
            mViewBinding.pagNetwork.visibility = View.VISIBLE
            mViewBinding.pagNetwork.playAnimation()
        }
        mViewBinding.pagNetwork.hintView.text = getString(R.string.network_error)
        mViewBinding.pagNetwork.buttonView.text = getString(R.string.retry)
        mViewBinding.pagNetwork.buttonView.setOnClickListener {
            // Retry loads data the same way onResume does.
            lifecycleScope.launch(Dispatchers.IO) { mViewModel.initData() }
        }
    }

    private fun showNoNetworkView() {
        mViewBinding.recommendRecycler.visibility = View.INVISIBLE
        mViewBinding.emptyView.visibility = View.GONE
        if (mViewBinding.pagNetwork.visibility != View.VISIBLE) {
            mViewBinding.pagNetwork.visibility = View.VISIBLE
            mViewBinding.pagNetwork.playAnimation()
        }
        mViewBinding.pagNetwork.hintView.text = getString(R.string.no_network)
        mViewBinding.pagNetwork.buttonView.text = getString(R.string.privacy_to_set_network)
        mViewBinding.pagNetwork.buttonView.setOnClickListener {
            try {
                // NEW_TASK allows the settings screen to start from this context. If the fragment
                // is detached, context is null and nothing opens. A failure such as no activity
                // handling the action is only logged.
                Intent(Settings.ACTION_WIRELESS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { context?.startActivity(it) }
            } catch (e: Exception) {
                logD(TAG, "Failed to open network settings: ${e.message}")
            }
        }
    }

    private fun showNoRecommendSceneView() {
        // Reached only through the else branches, so any state other than NO_NETWORK or
        // NETWORK_ERROR shows this view.
        mViewBinding.recommendRecycler.visibility = View.INVISIBLE
        mViewBinding.pagNetwork.visibility = View.GONE
        if (mViewBinding.emptyView.visibility != View.VISIBLE) {
            mViewBinding.emptyView.visibility = View.VISIBLE
            mViewBinding.emptyView.playAnimation()
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Offsets reported while the fragment is not visible leave the stored state unchanged. An
        // offset of 0 records expanded; any other offset, for example -40, records collapsed.
        if (!isVisible) return
        isActionBarExpanded = verticalOffset == 0
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged: $hidden")
        if (!hidden) {
            // Hiding and showing a fragment does not call onResume, so data is reloaded here
            // whenever the fragment becomes visible again.
            lifecycleScope.launch(Dispatchers.IO) { mViewModel.initData() }
        }
    }
}
