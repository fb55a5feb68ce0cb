/*
 * Turns an availability check result into the matching user-facing step: a check view, a device
 * set-up dialog, a toast, or a direct callback. showCheckResultUI branches on the result type,
 * parses type-specific data with a parser, and shows the chosen UI only while the activity is not
 * finishing, otherwise calling onCancel. The views and dialogs it shows all receive the same
 * CheckResultCallback, so the caller learns the outcome through onConfirm or onCancel. Some
 * branches can invoke the callback more than once or not at all, depending on how many items the
 * parsed data holds.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.availability

import androidx.fragment.app.FragmentActivity

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.alphame.AlphaMeEnableCheckView
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.atomic.AtomicCheckView
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission.PermissionCheckView
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo.AppRequireDevSetUpDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo.BaseRequireDevSetUpDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo.ScreenRequireDevSetUpDialog
import com.alnovia.sceneengine.assistant.ui.abilityui.availability.requireinfo.SwitchRequireDevSetUpDialog
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AbilityDataCheckResultParser
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.PermissionCheckResultParser
import com.alnovia.sceneengine.engine.availability.RequireInfoResultParser
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckFailReason
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckResult
import com.alnovia.sceneengine.engine.availability.alphame.AlphaMeCheckType
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.availability.requireinfo.model.IRequireDevSetUp

import kotlin.reflect.KClass
import kotlin.reflect.KFunction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AvaiCheckResultUIManager {

    /**
     * Maps a required-device-info type code to the dialog class that asks the user to set it up;
     * WIFI, BLUE_TEETH and LOCATION share the switch dialog, and a code missing here is skipped
     * with no dialog and no callback.
     */
    private val mRequireDevSetUpUIMap =
        mapOf<Int, KClass<out BaseRequireDevSetUpDialog<out IRequireDevSetUp>>>(
            RequireDeviceInfoType.APP.type to AppRequireDevSetUpDialog::class,
            RequireDeviceInfoType.SCREEN.type to ScreenRequireDevSetUpDialog::class,
            RequireDeviceInfoType.WIFI.type to SwitchRequireDevSetUpDialog::class,
            RequireDeviceInfoType.BLUE_TEETH.type to SwitchRequireDevSetUpDialog::class,
            RequireDeviceInfoType.LOCATION.type to SwitchRequireDevSetUpDialog::class,
        )

    /**
     * Dispatches on checkResult.type; ability is only passed on to the require-info dialogs and
     * the permission view, and callback may be null, in which case outcomes go unreported.
     */
    fun showCheckResultUI(
        activity: FragmentActivity, ability: BaseAbility?,
        checkResult: AvaiCheckResult,
        callback: CheckResultCallback? = null
    ) {
        val checkType = checkResult.type
        when (checkType) {
            AvaiCheckType.ALPHA_ME_CHECK -> {
                // A finishing activity cannot host new UI, so the user flow is cancelled instead
                // of showing the view.
                if (!activity.isFinishing) {
                    AlphaMeEnableCheckView().doShow(
                        activity, checkResult.noPassData,
                        callback
                    )
                } else {
                    callback?.onCancel()
                }
            }

            AvaiCheckType.ATOMIC_CHECK -> {
                if (!activity.isFinishing) {
                    AtomicCheckView().doShow(
                        activity, checkResult.noPassData,
                        callback
                    )
                } else {
                    callback?.onCancel()
                }
            }

            AvaiCheckType.REQUIRE_INFO -> {
                //需设备配置信息检查
                val parser = RequireInfoResultParser()
                // Each parsed requirement gets its own dialog sharing one callback, so two
                // requirements can yield two callback calls; a null parse result shows nothing and
                // calls nothing.
                parser.parser(checkResult)?.forEach { requireInfo ->
                    mRequireDevSetUpUIMap[requireInfo.type]?.let { kClazz ->
                        val primaryConstructor =
                            kClazz.constructors.first() as KFunction<BaseRequireDevSetUpDialog<IRequireDevSetUp>>
                        // Creation and display run on the main dispatcher; the finishing check
                        // happens when the coroutine runs, not when it was launched.
                        CoroutineScope(Dispatchers.Main).launch {
                            primaryConstructor.call().apply {
                                setRequireInfo(ability, requireInfo)
                                if (!activity.isFinishing) {
                                    doShow(activity, callback = callback)
                                } else {
                                    callback?.onCancel()
                                }
                            }
                        }
                    }
                }
            }

            AvaiCheckType.PERMISSION -> {
                //权限状态检查
                val parser = PermissionCheckResultParser()
                // An empty list is turned into null so that, like a null parse result, it shows no
                // view and invokes no callback.
                parser.parser(checkResult)?.let {permissionList ->
                    if (permissionList.isNotEmpty()) {
                        permissionList
                    } else {
                        null
                    }
                }?.let { permissionList ->
                    PermissionCheckView().apply {
                       setPermissions(ability, permissionList)
                        if (!activity.isFinishing) {
                            doShow(activity, callback = callback)
                        } else {
                            callback?.onCancel()
                        }
                    }
                }
            }

            // A cloud-config result is passed straight through as confirmed without any UI.
            AvaiCheckType.CLOUD_CONFIG_CHECK -> {
                //云控检查
                callback?.onConfirm()
            }

            AvaiCheckType.ABILITY_EXISTS -> {
                //能力下架
                ToastUtil.showShortToast(
                    BaseApplication.appContext,
                    BaseApplication.appContext.getString(R.string.toast_create_scene_ability_not_exist2)
                )
                // After telling the user the ability is gone, the flow is cancelled.
                callback?.onCancel()
            }

            AvaiCheckType.DATA_CHECK -> {
                val checkData =
                    AbilityDataCheckResultParser().parser(checkResult)

                // Each failed parameter is handled on its own: it either opens the alpha-me view
                // or confirms, so several entries lead to several callback calls, and null check
                // data leads to none.
                checkData?.checkFailedParamKeys?.forEach { permissionCheckItem ->
                    val checkItemResult = permissionCheckItem.value
                    val alphaMeCheckType =
                        when (checkItemResult.type) {
                            CheckItemResultType.ALPHA_ME_DATA_UNAVAILABLE -> {
                                // extra must be an AlphaMeCheckType here or the cast throws
                                // ClassCastException; the fail reason paired with it depends on
                                // the item result type.
                                AlphaMeCheckResult(
                                    checkItemResult.extra as AlphaMeCheckType,
                                    AlphaMeCheckFailReason.VALUE_EMPTY
                                )
                            }

                            CheckItemResultType.ALPHA_ME_AICY_ENGINE_DISABLE -> {
                                AlphaMeCheckResult(
                                    checkItemResult.extra as AlphaMeCheckType,
                                    AlphaMeCheckFailReason.AICY_ENGINE_DISABLE
                                )
                            }

                            CheckItemResultType.ALPHA_AUTHORIZATION_DENIED -> {
                                AlphaMeCheckResult(
                                    checkItemResult.extra as AlphaMeCheckType,
                                    AlphaMeCheckFailReason.AUTHORIZATION_DENIED
                                )
                            }

                            else -> null
                        }

                    if (alphaMeCheckType != null) {
                        if (!activity.isFinishing) {
                            AlphaMeEnableCheckView().doShow(
                                activity,
                                alphaMeCheckType,
                                callback
                            )
                        } else {
                            callback?.onCancel()
                        }
                    } else {
                        // A failed item of any other type does not block the flow and is reported
                        // as confirmed.
                        callback?.onConfirm()
                    }
                }
            }

            // Mutual-exclusion results, like every unlisted type below, are confirmed without UI.
            AvaiCheckType.MUTUAL_EXCLUSIVE -> {
                callback?.onConfirm()
            }

            else -> {
                callback?.onConfirm()
            }
        }
    }
}
