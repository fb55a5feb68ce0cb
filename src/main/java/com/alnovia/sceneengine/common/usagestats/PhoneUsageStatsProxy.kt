package com.alnovia.sceneengine.common.usagestats

import com.meizu.statsapp.v3.StatsIdProvider
import com.meizu.statsapp.v3.StatsConfig
import com.meizu.statsapp.v3.StatsProxy
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.meizu.statsapp.v3.PkgType
import com.tencent.mars.xlog.Log

object PhoneUsageStatsProxy {

    private const val TAG = "scene_usage_stats_proxy"

    private val mLogEnable = false

    // 上报开关
    private var mReportDataEnable = false

    // AppKey
    private const val APP_KEY = "YOUR_STATS_APP_KEY"

    // 存放统计字段的Map
    private val mParamsMap = hashMapOf<String, String>()
    /**
     * 自定义事件统计
     *
     * @param event    事件ID
     * @param pageName 打点页面名称
     */
    fun reportData(event: String, pageName: String) {
        // The two shorter overloads share one map, so clearing it first drops entries left by the
        // previous call before this call's values are added.
        mParamsMap.clear()
        reportData(event, pageName, mParamsMap)
    }

    /**
     * 自定义事件统计
     *
     * @param event     事件ID
     * @param pageName  打点页面名称
     * @param key       事件名称相关联的key
     * @param value     事件名称相关联的值
     */
    fun reportData(event: String, pageName: String, key: String, value: String) {
        mParamsMap.clear()
        mParamsMap[key] = value
        reportData(event, pageName, mParamsMap)
    }

    /**
     * 自定义事件统计
     *
     * @param event     事件ID
     * @param pageName  打点页面名称
     * @param params    事件名称相关联的值
     */
    fun reportData(event: String, pageName: String, params: Map<String, String>) {
        // Until init() runs or setReportEnable(true) is called, every report method returns here,
        // and the call is dropped rather than queued.
        if (!mReportDataEnable) return

        StatsProxy.getInstance().onEvent(event, pageName, params)
        // mLogEnable is a fixed false, so these debug lines stay off unless that value is changed.
        if (mLogEnable) {
            Log.d(TAG, "event:$event, pageName:$pageName, values:$params")
        }
    }

    fun init() {
        // 自定义value生成方式，类型为2时返回设备ID
        StatsIdProvider.setIdProvider { flag ->
            if (flag == 2) {
                return@setIdProvider DeviceIdManager.getDeviceId(BaseApplication.appContext)
            }
            return@setIdProvider null
        }

        val statsConfig = StatsConfig()
        statsConfig.setEnabled(true)

        // 初始化AppKey
        StatsProxy.init(BaseApplication.app, PkgType.APP, APP_KEY, statsConfig)

        // This is set only after the id provider and StatsProxy.init are done, so init()
        // opens reporting only once the stats proxy is set up.
        mReportDataEnable = true
    }

    /**
     * 手动开始页面
     *
     * @param pageName 打点页面名称
     */
    fun onPageStart(pageName: String) {
        if (!mReportDataEnable) return

        StatsProxy.getInstance().onPageStart(pageName)
        if (mLogEnable) {
            Log.d(TAG, "onPageStart:$pageName")
        }
    }

    /**
     * 手动关闭页面
     *
     * @param pageName 打点页面名称
     */
    fun onPageStop(pageName: String) {
        if (!mReportDataEnable) return

        StatsProxy.getInstance().onPageStop(pageName)
        if (mLogEnable) {
            Log.d(TAG, "onPageStop:$pageName")
        }
    }

    fun reportLog(logName: String, values: Map<String, String>) {
        if (!mReportDataEnable) return

        StatsProxy.getInstance().onLog(logName, values)
        if (mLogEnable) {
            Log.d(TAG, "logName:$logName, values:$values")
        }
    }

    fun setReportEnable(enable: Boolean) {
        mReportDataEnable = enable
    }
}
