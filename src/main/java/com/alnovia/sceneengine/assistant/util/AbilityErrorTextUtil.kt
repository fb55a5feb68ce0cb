/*
 * Chooses the message shown when an ability cannot run. It runs checks in a fixed order and
 * returns the string for the first one that fails: the data object, the ability lookup, denied
 * runtime permissions, task robot authorization, declared parameters and their values, the
 * ability's own asynchronous data check, and app requirements. When nothing matches it falls back
 * to the data-invalid text, and any exception yields the no-parameter text.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.util.Log

import com.alnovia.sceneengine.R
import com.alnovia.sceneengine.abilityimpl.SceneEngineClientManager
import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.availability.CheckItemResultType
import com.alnovia.sceneengine.engine.availability.requireinfo.RequireDeviceInfoType
import com.alnovia.sceneengine.engine.script.model.script.AbilityData

import kotlinx.coroutines.runBlocking

object AbilityErrorTextUtil {
    private const val TAG = "AbilityErrorTextUtil"

    /**
     * Order decides the result: an ability with both a denied permission and an empty parameter
     * value reports the permission text.
     */
    fun getErrorText(context: Context, abilityData: AbilityData?, abilityLogicType: Int): String {
        try {
            if (abilityData == null || abilityData.isValid) {
                return context.getString(R.string.show_text_no_param)
            }

            val ability = SceneEngineClientManager.getAbility(abilityLogicType, abilityData.abilitySign)
            // A null name marks the ability as unresolved for this logic type and sign, so no
            // further checks run.
            if (ability.name == null) {
                return context.getString(R.string.show_text_no_param)
            }

            val permissions = ability.permissions
            if (permissions != null && !permissions.isEmpty()) {
                // Any single denied permission from the declared list is enough to return the
                // permission text.
                val deniedPermissions = PermissionHelper.getDeniedPermissions(
                    context, permissions.toTypedArray<String>()
                )
                if (deniedPermissions.isNotEmpty()) {
                    return context.getString(R.string.ability_permission_invalid_no_prefix)
                }
            }

            // Signs containing phone_taskrobot_ also need task policy authorization, and its
            // absence is reported with the same permission string.
            if (abilityData.abilitySign.contains("phone_taskrobot_") && !TaskRobotManager.isTaskPolicyAuth()) {
                return context.getString(R.string.ability_permission_invalid_no_prefix)
            }

            val abilityInfo = ability.abilityInfo
            val paramInfos = abilityInfo.params
            // Parameter checks run only when the ability declares parameters; otherwise control
            // goes straight to the requirement check.
            if (paramInfos != null && paramInfos.isNotEmpty()) {
                val params = abilityData.params
                if (params == null || params.isEmpty()) {
                    return context.getString(R.string.ability_data_invalid_no_prefix)
                }

                // 检查参数值是否为空
                for (param in params) {
                    if (param.valueInfo.isNullOrEmpty()) {
                        return context.getString(R.string.ability_data_invalid_no_prefix)
                    }
                }

                // 检查数据可用性
                try {
                    // runBlocking holds the calling thread until the suspending check finishes.
                    val checkResult = runBlocking { ability.checkAbilityDataAvai(params) }
                    
                    if (checkResult != null) {
                        val failedParamKeys = checkResult.checkFailedParamKeys
                        if (failedParamKeys != null && failedParamKeys.isNotEmpty()) {
                            // 检查失败类型中是否有参数不可用或为空
                            val hasUnavailableParam = failedParamKeys.values.any { result ->
                                result.type == CheckItemResultType.PARAM_DATA_UNAVAILABLE ||
                                result.type == CheckItemResultType.PARAM_DATA_EMPTY
                            }
                            
                            // Only unavailable or empty parameter data produce the data text here;
                            // other failure types fall through to later checks.
                            if (hasUnavailableParam) {
                                return context.getString(R.string.ability_data_invalid_no_prefix)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failing check is logged and ignored, so evaluation continues with the
                    // requirement check.
                    Log.e(TAG, "checkAbilityDataAvai failed: $e")
                }
            }

            // 能力依赖应用时返回应用不可用提示
            val requireInfos = abilityInfo.requireInfos
            if (requireInfos != null && !requireInfos.isEmpty()) {
                // True when any requirement lists a device requirement whose type equals the APP
                // type; a null or empty device list counts as no match.
                val hasAppRequire = requireInfos.any { requireInfo ->
                    if (requireInfo.devRequires != null && !requireInfo.devRequires!!.isEmpty()) {
                        requireInfo.devRequires!!.any { devRequire ->
                            devRequire.type != null && devRequire.type == RequireDeviceInfoType.APP.type
                        }
                    } else {
                        false
                    }
                }

                if (hasAppRequire) {
                    return context.getString(R.string.ability_app_invalid_no_prefix)
                }
            }

            // 默认错误
            var errorText = context.getString(R.string.ability_data_invalid_no_prefix)
            return errorText ?: context.getString(R.string.show_text_no_param)
        } catch (e: Exception) {
            Log.e(TAG, "getErrorText failed: $e")
            return context.getString(R.string.show_text_no_param)
        }
    }
}
