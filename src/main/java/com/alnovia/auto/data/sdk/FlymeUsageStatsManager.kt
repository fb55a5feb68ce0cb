package com.alnovia.auto.data.sdk

import android.app.Application
import com.alnovia.auto.data.sdk.utils.log.SdkLog
import config.ConfigHelper
import event.EventReporter
import event.create

/**
 * The data SDK's entry for the app's own events: init gives the remote config the app's key
 * (ConfigHelper, asked once the data service is bound) and binds the data service (EventReporter,
 * which hands on to RemoteEmitter), and each on*Event builds an event of that kind ("ad", "base",
 * "behavior", "content") for the page and hands it on. An event method answers whether the event
 * was handed on: false before init.
 */
object FlymeUsageStatsManager {
    private const val TAG = "FlymeUsageStatsManager"

    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun init(app: Application, appKey: String, callback: CompletionCallback?, debug: Boolean) {
        application = app
        ConfigHelper.init(app, appKey)
        EventReporter.init(app)
        if (debug) SdkLog.debug(TAG, "init ${app.packageName} key set: ${appKey.isNotEmpty()}")
        callback?.complete(true)
    }

    @JvmStatic
    fun onAdEvent(eventName: String, pageName: String, attributes: MutableMap<String, Any>) =
        report("ad", eventName, pageName, attributes)

    @JvmStatic
    fun onBaseEvent(eventName: String, pageName: String, attributes: MutableMap<String, Any>) =
        report("base", eventName, pageName, attributes)

    @JvmStatic
    fun onBehaviorEvent(eventName: String, pageName: String, attributes: MutableMap<String, Any>) =
        report("behavior", eventName, pageName, attributes)

    @JvmStatic
    fun onContentEvent(eventName: String, pageName: String, attributes: MutableMap<String, Any>) =
        report("content", eventName, pageName, attributes)

    private fun report(type: String, eventName: String, pageName: String, attributes: Map<String, Any>): Boolean {
        val app = application ?: return false
        EventReporter.report(app, create(eventName, type, pageName, HashMap<String?, Any>(attributes)), false)
        return true
    }
}
