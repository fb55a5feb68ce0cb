/*
 * Schedules a once-a-day usage report on a main-looper Handler, first at the next 02:00 local time
 * and then every 24 hours after each run. Each run starts a coroutine on the main dispatcher that
 * reports, in order, the scenes, account login state, bound cars, car keys and Lipro devices
 * through PhoneUsageStatsProxy, all under page "no". The runnable posts its next run without
 * waiting for these reports to finish. Nothing is reported until startUsageStatsWorker is called,
 * and each call posts one more pending run of the same runnable.
 */
package com.alnovia.sceneengine.assistant.usage

import android.os.Handler
import android.os.Looper
import com.alnovia.sceneengine.abilityimpl.device.ElsaZaDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.SelneRexDeviceManager
import com.alnovia.sceneengine.abilityimpl.device.LiproDeviceManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.usagestats.PhoneUsageStatsProxy
import com.alnovia.sceneengine.engine.UserSceneStatus
import com.alnovia.sceneengine.engine.availability.AbilityValueParamCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.tencent.mars.xlog.Log
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 汇报当前的场景信息等，一天一次
 */
object PeriodWorkUtils {
    private const val TAG = "scene_usage_stats_period"
    private val mHandler = Handler(Looper.getMainLooper());
    /**
     * One day in milliseconds, 86,400,000, used for the first-run wrap and for the repeat period.
     */
    private const val DAY = 24L * 60 * 60 * 1000
    private const val PAGE = "no"

    /**
     * Builds today's 02:00 and turns it into a delay from now, so the first run lands on the next
     * 02:00.
     */
    fun startUsageStatsWorker() {
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 2)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        var targetMillis = calendar.timeInMillis
        val currentMillis = System.currentTimeMillis()
        // At 10:00, today's 02:00 has passed, so the delay is 02:00 + 24h − 10:00 = 16h; at 01:00
        // the else branch gives 1h.
        if (targetMillis <= currentMillis) {
            if (targetMillis != currentMillis) {
                targetMillis += DAY
                targetMillis -= currentMillis
            } else {
                // Now is exactly 02:00, so the report runs at once rather than a day later.
                targetMillis = 0
            }
        } else {
            targetMillis -= currentMillis
        }
        reportDelay(targetMillis)
    }

    private fun reportDelay(delay: Long) {
        // Handler delays count uptime, so time spent in deep sleep pushes the run past the target
        // hour.
        mHandler.postDelayed(mReportRunnable, delay);
    }

    private val mReportRunnable = Runnable {
        Log.d(
            TAG,
            "time to report"
        )
        // reportMyCarState and reportMyLipro suspend, so the reports need a coroutine; they run
        // one after another in this order.
        CoroutineScope(Dispatchers.Main).launch {
            reportMyScenes()
            reportUserStatus()
            reportMyCarState()
            reportMyCayKey()
            reportMyLipro()
        }
        // Reposts right after the launch, so the period counts from this run's start and not from
        // when the reports end.
        reportDelay(DAY)
    }

    /**
     * 上报当前Flyme账号登录状态
     */
    private fun reportUserStatus() {
        PhoneUsageStatsProxy.reportData(
            "state_flyme_id",
            PAGE,
            "log_in_state",
            if (AccountManagerImpl.isLoginIn()) "1" else "0"
        )
    }

    /**
     * Reads the login or logout scene list according to the current account state and sends one
     * "state_mine_scene" event per scene; a null list sends nothing.
     */
    private fun reportMyScenes() {
        val type =
            if (AccountManagerImpl.isLoginIn()) SceneDataType.LOGIN else SceneDataType.LOGOUT
        val scenes = SceneDataManager.getScenes(type)
        if (scenes != null) {
            for (sceneInfo in scenes) {
                // Status codes: "-1" means no check result, "1" passed and manual or voice
                // triggered, "2" passed with the scene enabled, "3" passed but not enabled, "4"
                // failed.
                var status = "-1"
                if (sceneInfo.mFinalCheckResult != null) {
                    status = if (sceneInfo.mFinalCheckResult!!.finalResult) {
                        if (sceneInfo.isManualOrVoiceTrigger) {
                            "1"
                        } else {
                            if (sceneInfo.userSceneStatus == UserSceneStatus.ENABLED.status) {
                                "2"
                            } else {
                                "3"
                            }
                        }
                    } else {
                        "4"
                    }
                }
                // Reason is "-1" without a check result, "0" on success, and otherwise a
                // comma-prefixed list of codes for each failed item, e.g. a permission and an
                // ability failure give ",3,8".
                var reason = "-1"
                if (sceneInfo.mFinalCheckResult != null) {
                    val checkResult = sceneInfo.mFinalCheckResult!!
                    // Starts empty so each failure can append its own leading comma; a failed
                    // result with no failing items reports "".
                    reason = ""
                    if (checkResult.isSucc()) {
                        reason = "0"
                    } else {
                        for (item in checkResult.results) {
                            if (!item.isSucc()) {
                                val checkReason: String = when (item.type) {
                                    AvaiCheckType.PERMISSION -> "3"
                                    AvaiCheckType.ABILITY_EXISTS -> "8"
                                    // The returned string already begins with a comma, so one
                                    // unavailable param becomes ",,2" in the reason.
                                    AvaiCheckType.DATA_CHECK -> checkDataResult(item.noPassData)
                                    else -> item.type.des
                                }
                                reason += ",$checkReason"
                            }
                        }
                    }
                }
                PhoneUsageStatsProxy.reportData(
                    "state_mine_scene", PAGE, mapOf(
                        "scene_id" to sceneInfo.id,
                        "scene_state" to status,
                        "unavailable_reason" to reason,
                        "script_content" to UsageReportUtils.getScriptContent(sceneInfo.scripts)
                    )
                )
            }
        }
    }

    /**
     * Returns "data" when dataCheck is not this result type or yields no codes.
     */
    private fun checkDataResult(dataCheck: Any?): String {
        // Appends one code per failed param key in map iteration order, e.g. a missing app and a
        // missing Lipro device give ",1,6".
        var reason = ""
        if (dataCheck is AbilityValueParamCheckResult) {
            if (dataCheck.checkFailedParamKeys?.isNotEmpty() == true) {
                dataCheck.checkFailedParamKeys?.entries?.forEach {
                    val item = it.value
                    var tmpReason = when (item.type) {
                        CheckItemResultType.APP_NOT_EXIST -> "1"
                        CheckItemResultType.PARAM_DATA_UNAVAILABLE -> "2"
                        CheckItemResultType.ALPHA_ME_DATA_UNAVAILABLE -> "4"
                        CheckItemResultType.LIPRO_DEVICE_NOT_FOUND -> "6"
                        CheckItemResultType.FLYME_PAY_NO_VEHICLE -> "7"
                        else -> item.type.des
                    }
                    // Only a type description from the else branch can be empty; empty codes are
                    // skipped instead of leaving a bare comma.
                    if (tmpReason.isNotEmpty()) {
                        reason += ",$tmpReason"
                    }
                }
            }
        }
        if (reason.isEmpty()) {
            reason = "data"
        }
        return reason
    }

    /**
     * A null cache reports state 0, count 0 and an empty model string; otherwise each car adds
     * "brand_model," so two cars give "A_X,B_Y,".
     */
    private suspend fun reportMyCarState() {
        val cars = ElsaZaDeviceManager.getDeviceListFromCache()
        var bingdingState = 0
        var bingdingNums = 0
        var bingdingCarModel = ""
        cars?.let {
            bingdingNums = cars.size
            bingdingState = if (bingdingNums > 0) 1 else 0
            cars.forEach {
                bingdingCarModel += "${it.deviceBrand}_${it.deviceModel}" + ","
            }
        }
        PhoneUsageStatsProxy.reportData(
            "state_mine_car",
            PAGE, mapOf(
                "binding_state" to bingdingState.toString(),
                "binding_number" to bingdingNums.toString(),
                "binding_car_model" to bingdingCarModel
            )
        )
    }

    /**
     * Uses the same fields and trailing-comma model format as reportMyCarState, but for the
     * SelneRexDeviceManager vehicle list, which is read without a null check.
     */
    private fun reportMyCayKey() {
        val cays = SelneRexDeviceManager.getCurrentVehicleList()
        var bingdingState = 0
        val bingdingNums = cays.size
        var bingdingCarModel = ""
        bingdingState = if (bingdingNums > 0) 1 else 0
        SelneRexDeviceManager.getCurrentVehicleList().forEach {
            bingdingCarModel += "${it.vehicleBrand}_${it.vehicleModel}" + ","
        }
        PhoneUsageStatsProxy.reportData(
            "state_mine_car_key",
            PAGE, mapOf(
                "binding_state" to bingdingState.toString(),
                "binding_number" to bingdingNums.toString(),
                "binding_car_model" to bingdingCarModel
            )
        )
    }

    /**
     * Reports only the state and the count, with no model field; a null cache reports 0 and 0.
     */
    private suspend fun reportMyLipro() {
        val liprodatas = LiproDeviceManager.getDeviceListFromCache()
        var bingdingState = 0
        var bingdingNums = 0
        liprodatas?.let {
            bingdingNums = liprodatas.size
            bingdingState = if (bingdingNums > 0) 1 else 0
        }

        PhoneUsageStatsProxy.reportData(
            "state_mine_lipro",
            PAGE, mapOf(
                "binding_state" to bingdingState.toString(),
                "binding_number" to bingdingNums.toString(),
            )
        )
    }
}
