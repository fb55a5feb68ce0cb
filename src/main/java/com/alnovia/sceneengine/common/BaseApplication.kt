package com.alnovia.sceneengine.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The application base: holds the running Application for the code that has no Context at hand
 * ([app], [appContext] are the same object) and the activity in the foreground ([topActivity]).
 */
open class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var app: Application
            private set

        @JvmStatic
        val appContext: Context
            get() = app

        /** The last resumed activity, null when none is alive. */
        @JvmStatic
        var topActivity: Activity? = null
            private set
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                topActivity = activity
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (topActivity === activity) topActivity = null
            }
        })
    }
}
