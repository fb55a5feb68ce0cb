/*
 * Checks whether a smart ability exists and whether the permissions it lists are granted.
 * checkValid looks the ability up among all abilities and maps the outcome to a result enum
 * without asking for anything. checkPhoneAbility looks it up by logic type and sign; when
 * permissions are missing, it starts a permission request and reports failure at once. Both treat
 * a null or empty permission list as passing.
 */
package com.alnovia.sceneengine.home.ability

import androidx.fragment.app.FragmentActivity

import com.alnovia.sceneengine.assistant.ui.abilityui.availability.permission.PermissionsUtil
import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.tencent.mars.xlog.Log

/**
 * 任务行为组件能力校验
 */
object SmartAbilityChecker {

    private const val TAG = "SmartAbilityChecker"

    /**
     * A missing ability gives NOT_EXIST before permissions are read; otherwise any permission
     * returned as denied gives PERMISSION_DENY.
     */
    fun checkValid(abilityValue: SmartAbilityValue): SmartAbilityCheckResult {
        val abilityInfo = SmartAbilityManager.getAbilityFromAll(abilityValue)
        return if (abilityInfo == null) {
            SmartAbilityCheckResult.NOT_EXIST
        } else {
            val permissionMap = abilityInfo.permissions
            // 权限校验
            if (permissionMap.isNullOrEmpty()) {
                SmartAbilityCheckResult.SUCCESS
            } else {
                // 关键权限授权检查
                val unGrantGroupPerms =
                    PermissionHelper.getDeniedPermissions(null, permissionMap.toTypedArray())
                if (unGrantGroupPerms.isEmpty()) {
                    SmartAbilityCheckResult.SUCCESS
                } else {
                    SmartAbilityCheckResult.PERMISSION_DENY
                }
            }
        }
    }

    fun checkPhoneAbility(
        activity: FragmentActivity, abilityLogicType: Int,
        abilitySign: String,
    ): Boolean {
        val ability = SmartAbilityManager.getAbility(abilityLogicType, abilitySign)
        // 权限校验
        return if (ability != null) {
            val permissionMap = ability.permissions
            val needPermissions: Array<String>? =
                if (permissionMap.isNullOrEmpty()) null else permissionMap.toTypedArray()
            if (needPermissions != null) {
                val unGrantPerms =
                    PermissionHelper.getDeniedPermissions(activity, needPermissions).ifEmpty {
                        null
                    }
                // 关键权限授权检查
                if (unGrantPerms != null) {
                    Log.d(TAG, "check permission fail = ${unGrantPerms.toList()}")
                    PermissionsUtil.runWithPermission(
                        activity,
                        unGrantPerms.toList(),
                        { isGranted, _, _ ->
                            Log.d(TAG, "showCheckResultUI: isGranted = $isGranted")
                        }
                    )
                    // Returns false at once; the grant callback only logs and never changes this
                    // result, so callers must check again later.
                    false
                } else {
                    true
                }
            } else {
                true
            }
        } else {
            Log.d(TAG, "not fount ability = $abilityLogicType, $abilitySign")
            false
        }

    }


    enum class SmartAbilityCheckResult(val desc: String) {
        SUCCESS("权限校验通过"), NOT_EXIST("原子能力不存在"), PERMISSION_DENY("所需权限未授予")
    }
}
