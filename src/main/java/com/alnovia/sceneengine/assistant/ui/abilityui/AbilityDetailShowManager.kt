/*
 * Opens the editing UI for one ability, found by sign and logic type. The ability's UI identity is
 * matched against AbilityUIConfig. A config with a dialog class gets a dialog filled from the
 * shared fragment arguments. Otherwise navigation goes to the generic ability fragment, or, for
 * the app-operation sign, to the app-operation fragment once a login exists or has just succeeded.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui

import android.app.Activity
import androidx.navigation.NavController
import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.assistant.AbilityUIConfig
import com.alnovia.sceneengine.assistant.ui.abilityui.fragment.AbilityUIFragmentArgs
import com.alnovia.sceneengine.assistant.ui.abilityui.fragment.AppOperationFragmentArgs
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.account.LoginStatusEvent
import com.alnovia.sceneengine.common.account.OnAccountAuthListener
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityData
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus

object AbilityDetailShowManager {

    private const val TAG = "AbilityDetailShowManager"

    /**
     * Callers must implement onSelected; onCancel and onHighLevelActionSelected have empty bodies,
     * so overriding them is optional.
     */
    interface AbilitySelectCallback {
        fun onSelected(ability: BaseAbility, abilityData: AbilityData, sceneDevice: SceneDevice?)
        fun onCancel(ability: BaseAbility) {}
        fun onHighLevelActionSelected(sceneDevice: SceneDevice? = null) {}
    }

    fun showAbilityDetail(
        activity: Activity,
        navController: NavController,
        abilitySign: String,
        abilityLogicType: Int,
        sceneDevice: SceneDevice?,
        defaultValue: AbilityData?
    ) {
        // Built once and reused both as the dialog's arguments and as the navigation arguments of
        // abilityUIFragment.
        val bundle = AbilityUIFragmentArgs(
            abilitySign,
            defaultValue,
            sceneDevice,
            abilityLogicType
        )

        // A null result ends the call with nothing shown.
        val ability = AbilityManager.getAbilityNullable(abilityLogicType, abilitySign)
        ability?.let {
            var done = false
            val abilityUiIdentity = it.abilityInfo.uiCtrInfo?.uiParamIdentity
            // Inside this lambda it is each config; the first whose uiIdentity equals the
            // ability's identity wins, and a missing uiCtrInfo gives null, which only matches a
            // config whose uiIdentity is null.
            val uiConfig = AbilityUIConfig.values().firstOrNull { it.uiIdentity == abilityUiIdentity }
            uiConfig?.let {
                val dialogClaz = it.dialogClaz
                dialogClaz?.let {
                    if (activity.isFinishing) {
                        Log.e(TAG, "activity isFinishing, do not show dialog")
                        // Because let is inline, this return leaves showAbilityDetail itself, so
                        // no fallback navigation happens either.
                        return
                    }
                    // The first declared constructor is called with no arguments, so it must take
                    // no parameters.
                    val dialog = dialogClaz.constructors.first().call()
                    val args = bundle.toBundle()
                    // setArgs reports whether the bundle was accepted; on false the dialog is not
                    // shown and an error toast appears instead.
                    val argRet = dialog.setArgs(args)
                    if (argRet) {
                        dialog.showDialog(activity)
                    } else {
                        ToastUtil.showShortToast(
                            activity.applicationContext,
                            R.string.ability_param_error
                        )
                    }
                    // Set on both branches, so a rejected bundle still skips the navigation below.
                    done = true
                }
            }

            if (!done){
                if (abilitySign == "phone_taskrobot_customize_app_action") {
                    // 操作应用能力需要先登录
                    if (AccountManagerImpl.isLoginIn()) {
                        toAppOperation(navController, abilitySign, abilityLogicType, sceneDevice, defaultValue)
                    } else {
                        // On success a LoginStatusEvent with loginStatus true is posted on the
                        // default EventBus before navigating; on error the failure is only logged
                        // and no screen opens.
                        AccountManagerImpl.getAndRefreshAuthToken(activity, object : OnAccountAuthListener{
                            override fun onSuccess(token: String) {
                                Log.d(TAG, "get userinfo onSuccess")
                                EventBus.getDefault().post(LoginStatusEvent().apply {
                                    loginStatus = true
                                })
                                toAppOperation(navController, abilitySign, abilityLogicType, sceneDevice, defaultValue)
                            }

                            override fun onError(code: Int, errorMsg: String?) {
                                Log.d(TAG, "getUserInfo onError: $code, $errorMsg")
                            }

                        })
                    }
                } else {
                    navController.navigate(R.id.abilityUIFragment, bundle.toBundle())
                }
            }
        }
    }


    /**
     * Passes the same four values, in the same order, as the generic fragment's arguments.
     */
    private fun toAppOperation(navController: NavController, abilitySign: String,  abilityLogicType: Int,
                           sceneDevice: SceneDevice?,
                           defaultValue: AbilityData?){
        val bundle = AppOperationFragmentArgs(
            abilitySign,
            defaultValue,
            sceneDevice,
            abilityLogicType

        )
        navController.navigate(R.id.appOperationUIFragment, bundle.toBundle())
    }
}
