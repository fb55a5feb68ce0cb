/*
 * Opens the ability picker screen for a caller, first running availability checks when a specific
 * ability is preselected. showAbilityPickerDialog runs the checks off the main thread. On failure
 * it shows a check-result UI, and on success it goes to showAbilityPickerFragment, which starts
 * AbilityPickerActivity. The picker's outcome returns as an AbilitySelectEvent on the default
 * EventBus, which this singleton subscribes to just before starting the activity and leaves on the
 * first event. A single shared callback slot means only the most recent launch receives a result.
 */
package com.alnovia.sceneengine.assistant.ui.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.assistant.model.AbilitySelectEvent
import com.alnovia.sceneengine.assistant.model.AbilitySelectEventType
import com.alnovia.sceneengine.assistant.model.ShowAbilityPickerParam
import com.alnovia.sceneengine.assistant.ui.abilityui.AbilityDetailShowManager
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.AvaiCheckResultUIManager
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.CheckResultCallback
import com.alnovia.sceneengine.assistant.ui.activity.AbilityPickerActivity
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.AvaiCheckerManager
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckFailReason
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckResult
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.tencent.mars.xlog.Log
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 原子能力选择对话框管理类
 */
object AbilityPickerDialogManager {

    private const val TAG = "AbilityPickerManager"

    /**
     * Holds one pending callback at a time, and each launch clears and replaces it. Being a soft
     * reference, it may be reclaimed before the event arrives, in which case the result is dropped
     * without notice.
     */
    private var mSelectedCallback: SoftReference<AbilityDetailShowManager.AbilitySelectCallback>? =
        null

    /**
     * The lock covers only scheduling the coroutine; the checks and the activity launch run
     * afterwards, outside it.
     */
    @Synchronized
    fun showAbilityPickerDialog(
        context: FragmentActivity,
        tag: String,
        selectedCallback: AbilityDetailShowManager.AbilitySelectCallback,
        showAbilityPickerParam: ShowAbilityPickerParam
    ) {
        MainScope().launch {
            val ability = showAbilityPickerParam.goingToShowAbility
            // With no preselected ability there is nothing to check, so the picker opens directly.
            if (ability == null) {
                showAbilityPickerFragment(context, tag, selectedCallback, showAbilityPickerParam)
                return@launch
            }
            // The checks run on Dispatchers.Default, and every UI step inside switches back to
            // Main.
            val result = withContext(Dispatchers.Default) {
                val abilityObj = AbilityManager.getAbilityNullable(
                    ability.abilityLogicType,
                    ability.abilitySign
                )
                val checkList = listOf(
                    AvaiCheckType.ATOMIC_CHECK,
                    AvaiCheckType.ABILITY_EXISTS,
                    AvaiCheckType.PERMISSION,
                    AvaiCheckType.REQUIRE_INFO,
                    AvaiCheckType.ALPHA_ME_CHECK,
                )
                // The five checks above are evaluated for the SELECTED use event, against the
                // possibly null ability object.
                val checkResult = AvaiCheckerManager.doAbilityCheck(
                    abilityObj,
                    ability,
                    checkList,
                    AbilityUseEventType.SELECTED
                )
                if (!checkResult.isSucc()) {
                    withContext(Dispatchers.Main) {
                        AvaiCheckResultUIManager.showCheckResultUI(
                            context,
                            abilityObj,
                            checkResult,
                            object : CheckResultCallback {
                                override fun onCancel() {
                                    showAbilityPickerParam.checkCallback?.onCancel()
                                }

                                override fun onConfirm() {
                                    Log.i(TAG, "showCheckResultUI onConfirm")
                                    showAbilityPickerParam.checkCallback?.onConfirm()
                                    // A failed ALPHA_ME_CHECK whose reason is VALUE_EMPTY ends the
                                    // flow on confirm. Any other failure continues to the picker
                                    // after the caller's confirm callback.
                                    if (isAlphameEmptyValue(checkResult)) {
                                        return
                                    }
                                    showAbilityPickerFragment(
                                        context,
                                        tag,
                                        selectedCallback,
                                        showAbilityPickerParam
                                    )
                                }
                            },
                        )
                    }
                } else {
                    // 直接弹选择页面
                    showAbilityPickerFragment(context, tag, selectedCallback, showAbilityPickerParam)
                    // The picker request is queued first, but for a no-param ability
                    // showAbilityPickerFragment returns without opening anything. In that case
                    // this block marks the ability valid and delivers the selection itself with
                    // null data.
                    withContext(Dispatchers.Main) {
                        val targetAbility = showAbilityPickerParam.goingToShowAbility
                        targetAbility?.let {
                            it.isValid = true
                            // 无参数能力直接模拟回调
                            if (abilityObj != null &&
                                SceneEngineClientManager.isNoParamAbility(it)
                            ) {
                                selectedCallback.onSelected(abilityObj, it, null)
                            }
                        }
                    }
                }
            }
            // On the success path the block yields the value of targetAbility?.let, which is null
            // only when goingToShowAbility is null. That case falls back to opening the picker.
            if (result == null) {
                showAbilityPickerFragment(context, tag, selectedCallback, showAbilityPickerParam)
            }
        }
    }

    private fun showAbilityPickerFragment(
        context: FragmentActivity,
        tag: String,
        selectedCallback: AbilityDetailShowManager.AbilitySelectCallback,
        showAbilityPickerParam: ShowAbilityPickerParam
    ) {
        MainScope().launch {
            val ability = showAbilityPickerParam.goingToShowAbility

            // 无参能力无法点击
            if (ability != null && SceneEngineClientManager.isNoParamAbility(ability)) {
                Log.d(TAG, "无参数原子能力无法点击")
                return@launch
            }

            // 清除上一次的回调
            mSelectedCallback?.clear()
            mSelectedCallback = SoftReference(selectedCallback)

            Log.d(TAG, "showAbilityPickerDialog: $tag, callback: ${mSelectedCallback?.get()}")
            // Unregistering before registering keeps a repeated launch from registering twice,
            // which EventBus rejects with an exception. A failure here is only logged.
            try {
                EventBus.getDefault().unregister(this@AbilityPickerDialogManager)
            } catch (e: Exception) {
                Log.w(TAG, "showAbilityPickerDialog error $e")
            }
            // EventBus 全局监听，选择原子能力页面回调
            EventBus.getDefault().register(this@AbilityPickerDialogManager)

            // A missing default device is filled from AbilityManager's current device and written
            // back, so the activity receives it inside the param.
            val finalDevice = showAbilityPickerParam.defaultDevice ?: AbilityManager.getCurrentDevice()
            showAbilityPickerParam.defaultDevice = finalDevice

            val intent = Intent()
            intent.setClassName(context.packageName, AbilityPickerActivity::class.java.name)
            // The whole param object travels to the activity in the "abilityData" extra.
            intent.putExtra("abilityData", showAbilityPickerParam)
            context.startActivity(intent)
        }
    }

    /**
     * 添加原子能力窗口内子能力页面回调处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AbilitySelectEvent) {
        Log.d(
            TAG, "AbilitySelectEvent: ${event.type}, " +
                    "callback: ${mSelectedCallback?.get()}"
        )
        // Unregistering on the first event means each launch yields at most one result, and later
        // events are ignored until the next launch.
        EventBus.getDefault().unregister(this)
        when (event.type) {
            AbilitySelectEventType.TypeOnSelected -> {
                // For this event type the event must carry ability and data, because a null in
                // either throws here.
                mSelectedCallback?.get()?.onSelected(
                    event.ability!!,
                    event.data!!,
                    event.sceneDevice
                )
            }

            AbilitySelectEventType.TypeOnCancel -> {
                mSelectedCallback?.get()?.onCancel(event.ability!!)
            }

            AbilitySelectEventType.TypeOnHighLevelActionSelected -> {
                mSelectedCallback?.get()?.onHighLevelActionSelected(event.sceneDevice)
            }

            else -> {}
        }
        // Clearing after delivery stops any later use of the slot from reaching this callback
        // again.
        mSelectedCallback?.clear()
    }

    /**
     * Returns true only when the failed check is ALPHA_ME_CHECK and its noPassData is an
     * AlphaMeCheckResult with reason VALUE_EMPTY. Any other type or payload yields false.
     */
    private fun isAlphameEmptyValue(checkResult: AvaiCheckResult): Boolean {
        return checkResult.type == AvaiCheckType.ALPHA_ME_CHECK &&
                checkResult.noPassData is AlphaMeCheckResult &&
                (checkResult.noPassData as AlphaMeCheckResult).reason == AlphaMeCheckFailReason.VALUE_EMPTY
    }
}
