/*
 * Sends setup and four kinds of tracking events to FlymeUsageStatsManager. init registers the
 * application context and key once, and its callback only logs whether setup succeeded. Each event
 * method starts its own coroutine on the IO dispatcher and returns at once. The SDK's result is
 * only logged, under the page name as tag. Nothing here makes event calls wait for init.
 */
package com.alnovia.sceneengine.common.usagestats

import android.app.Application
import com.alnovia.auto.data.sdk.CompletionCallback
import com.alnovia.auto.data.sdk.FlymeUsageStatsManager
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UsageStatsManager {
    private const val APP_KEY = "YOUR_FLYME_APP_KEY"

    const val TAG = "UsageStatsManager"

    fun init() {
        // The cast needs BaseApplication.appContext to be an Application instance, or it throws
        // ClassCastException.
        FlymeUsageStatsManager.init(
            BaseApplication.appContext as Application,
            APP_KEY,
            object : CompletionCallback {
                // result only reaches the log and is not stored, so event methods still run after
                // a failed init.
                override fun complete(result: Boolean) {
                    Log.d(TAG, "UsageStats $result")
                }
            },
            true
        )
    }

    fun onAdEvent(eventName: String, pageName: String, currentAttributes: MutableMap<String, Any>) {
        // Each call makes a new MainScope, so the work is not tied to any caller's lifecycle.
        // Dispatchers.IO moves the SDK call off the main thread.
        MainScope().launch(
            Dispatchers.IO
        ) {
            val onBuryAdEvent = FlymeUsageStatsManager.onAdEvent(
                eventName, pageName, currentAttributes
            )
            // The page name serves as the log tag instead of TAG, so entries group by page.
            Log.d(pageName, "onBuryAdEvent : $onBuryAdEvent")
        }
    }

    fun onBaseEvent(
        eventName: String,
        pageName: String,
        currentAttributes: MutableMap<String, Any>
    ) {
        MainScope().launch(
            Dispatchers.IO
        ) {
            val onBuryBaseEvent = FlymeUsageStatsManager.onBaseEvent(
                eventName, pageName, currentAttributes
            )
            Log.d(pageName, "onBuryBaseEvent : $onBuryBaseEvent")
        }
    }

    fun onBehaviorEvent(
        eventName: String,
        pageName: String,
        currentAttributes: MutableMap<String, Any>
    ) {
        MainScope().launch(
            Dispatchers.IO
        ) {
            val onBuryBehaviorEvent = FlymeUsageStatsManager.onBehaviorEvent(
                eventName, pageName, currentAttributes
            )
            Log.d(pageName, "onBuryBehaviorEvent : $onBuryBehaviorEvent")
        }
    }

    fun onContentEvent(
        eventName: String,
        pageName: String,
        currentAttributes: MutableMap<String, Any>
    ) {
        MainScope().launch(
            Dispatchers.IO
        ) {
            val onBuryContentEvent = FlymeUsageStatsManager.onContentEvent(
                eventName, pageName, currentAttributes
            )
            Log.d(pageName, "onBuryContentEvent : $onBuryContentEvent")
        }
    }
}
