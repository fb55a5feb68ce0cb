/*
 * Checks whether every Android permission an ability declares is currently granted. check builds
 * an AvaiCheckResult tagged with this checker's type and starts it as passing. It then asks
 * PermissionHelper which of the ability's permissions are denied. Any denial flips the result to
 * failing and stores the denied array as noPassData.
 */
package com.alnovia.sceneengine.engine.availability.permission

import android.util.Log
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

/**
 * The check type is fixed at construction and reported back through checkType.
 */
class AvaiPermissionChecker(val type: AvaiCheckType) : IAvailabilityChecker {
    companion object {
        private const val TAG = "AvaiPermissionChecker"
    }

    override suspend fun check(
        lifecycle: AbilityUseEventType?,
        ability: BaseAbility?,
        params: List<AbilityValueParams>?,
        sceneDeviceList: List<SceneDevice>?,
        groupId: String?
    ): AvaiCheckResult {
        return AvaiCheckResult().apply {
            this.type = checkType
            result = true
            //检测场景的可用性
            val permissions = ability?.permissions?.takeIf { !it.isNullOrEmpty() }
            // A null ability or an empty permission list leaves the result passing, with no
            // noPassData set.
            permissions?.let {
                val deniedPers = PermissionHelper.getDeniedPermissions(BaseApplication.appContext, it.toTypedArray()).takeIf { ss -> ss.isNotEmpty() }
                if (deniedPers != null) {
                    Log.d(TAG, "check: deniedPers = ${deniedPers.toList()}")
                    result = false
                    noPassData = deniedPers
                }
            }
        }
    }


    override val checkType: AvaiCheckType get() = type
}
