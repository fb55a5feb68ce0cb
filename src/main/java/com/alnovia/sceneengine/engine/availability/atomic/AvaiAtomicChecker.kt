/*
 * Availability check that starts from a passing result and, only for robot abilities, runs gates
 * in order: the ability package must be installed, then enabled, then the app authorization switch
 * must be on, then the task policy must be authorized. The first gate that fails sets result to
 * false, records its AtomicFailReason in noPassData and skips the later gates.
 */
package com.alnovia.sceneengine.engine.availability.atomic

import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.BaseAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.availability.AvaiCheckResult
import com.alnovia.sceneengine.engine.availability.AvaiCheckType
import com.alnovia.sceneengine.engine.availability.IAvailabilityChecker
import com.alnovia.sceneengine.engine.availability.requireinfo.AbilityUseEventType
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams

class AvaiAtomicChecker(val type: AvaiCheckType) : IAvailabilityChecker {
  override val checkType: AvaiCheckType
    get() = type

  override suspend fun check(
    lifecycle: AbilityUseEventType?,
    ability: BaseAbility?,
    params: List<AbilityValueParams>?,
    sceneDeviceList: List<SceneDevice>?,
    groupId: String?
  ): AvaiCheckResult {
    // 获取授权结果，授权来自原子能力授权
    val checkResult = AvaiCheckResult().apply {
      type = checkType
      result = true
    }
    val abilitySign = ability?.abilitySign ?: ""
    // Non-robot abilities return the passing result without querying the package.
    if (!AbilityManager.isRobotAbility(abilitySign)) {
      return checkResult
    }

    val applicationInfo = AtomicManager.getApplicationInfo()
    if (applicationInfo == null) {
      checkResult.apply {
        result = false
        noPassData = AtomicFailReason.NOT_EXIST
      }
      return checkResult
    }

    if (!AtomicManager.isAtomicEnable(applicationInfo)) {
      checkResult.apply {
        result = false
        noPassData = AtomicFailReason.ATOMIC_DISABLE
      }
      return checkResult
    }

    // Suspends for up to 3000 ms; a timeout exception from isAppAuthorization propagates out of
    // check instead of producing a failing result.
    val isAppAuth = AtomicManager.isAppAuthorization()
    if (isAppAuth) {
      // The task policy is consulted only after app authorization succeeds, so TASK_NOT_AUTH
      // implies the app switch was on.
      val taskAuth = TaskRobotManager.isTaskPolicyAuth()
      if (!taskAuth) {
        checkResult.apply {
          result = false
          noPassData = AtomicFailReason.TASK_NOT_AUTH
        }
      }
    } else {
      checkResult.apply {
        result = false
        noPassData = AtomicFailReason.AUTHORIZATION_DENIED
      }
    }

    return checkResult
  }

  companion object {
    const val TAG = "AvaiAbilityAuthChecker"
  }
}
