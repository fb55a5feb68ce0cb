package com.alnovia.sceneengine.assistant.ui.fragment

import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy

/**
 * Reports page start and stop to the usage-stats proxy for every fragment that extends this class.
 */
open class UsageStatsFragment : BaseFragment() {

    /**
     * The value is the runtime class name, so each subclass reports under its own name.
     */
    val mPageName: String = javaClass.simpleName

    override fun onStart() {
        super.onStart()
        PhoneUsageStatsProxy.onPageStart(mPageName)
    }

    override fun onStop() {
        super.onStop()
        PhoneUsageStatsProxy.onPageStop(mPageName)
    }
}
