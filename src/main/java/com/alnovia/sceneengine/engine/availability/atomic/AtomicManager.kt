/*
 * Wraps the package manager and the ability manager singleton around the PKG_ATOMIC package: it
 * looks the package up, reads its enabled flag, enables it, and sets or reads the app
 * authorization switch. getApplicationInfo is the gate used by init and by the checker before any
 * ability call. isAppAuthorization turns the callback-based get request into a suspending call
 * bounded by a timeout.
 */
package com.alnovia.sceneengine.engine.availability.atomic

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.ability.IAbilityCallback
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object AtomicManager {

  private const val TAG = "AtomicAbilityManager"
  /**
   * The presence and enabled state of this package decide whether any ability call is attempted.
   */
  private const val PKG_ATOMIC = "com.alnovia.ability"

  /**
   * Initialises the ability manager only when the com.alnovia.ability package is installed;
   * otherwise nothing happens.
   */
  fun init(context: Context) {
    val application = AtomicManager.getApplicationInfo()
    application?.let {
      val instance: AtomicAbilityManager = AtomicAbilityManager.getInstance()
      instance.init(context, "339989")
    }
  }

  /**
   * 打开原子能力开关
   */
  fun setAtomicEnable() {
    val packageManager = BaseApplication.appContext.packageManager
    // Unlike getApplicationInfo below, this lookup does not catch NameNotFoundException, so an
    // absent package makes the exception reach the caller.
    val applicationInfo = packageManager.getApplicationInfo(PKG_ATOMIC, 0)
    applicationInfo.enabled = true
    packageManager.setApplicationEnabledSetting(
      PKG_ATOMIC,
      PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
      0
    )
  }

  /**
   * 检测原子能力开关
   */
  fun isAtomicEnable(info: ApplicationInfo): Boolean {
    Log.d(TAG, "isAtomicEnable: ${info.enabled}")
    return info.enabled
  }

  /**
   * Returns null instead of throwing when the package is not installed, so callers treat null as
   * "not installed".
   */
  fun getApplicationInfo(): ApplicationInfo? {
    try {
      return BaseApplication.appContext.packageManager.getApplicationInfo(PKG_ATOMIC, 0)
    } catch (exception: PackageManager.NameNotFoundException) {
      Log.d(TAG, "getApplicationInfo = ${exception.message}")
    }
    return null
  }

  fun enableAuthorization() {
    // Builds a "set" request for set_app_auth_switch with switch set to 1; the callback only logs
    // code and msg, so the caller never learns whether it succeeded.
    val ability = AtomicAbility.Builder()
      .setAbilitySign("set_app_auth_switch")
      .setOperateType("set").setParams(
        AtomicAbility.AtomicAbilityParam(
          "switch",
          1
        )
      )
      .build()
    AtomicAbilityManager.getInstance().callAbility(ability) { ability ->
      Log.d(TAG, "${ability.abilitySign}, ${ability.code}, ${ability.msg}")
    }
  }

  /**
   * Yields true only when the callback reports code 200 and carries a "switch" param equal to "1".
   * If no callback arrives within 3000 ms, withTimeout throws TimeoutCancellationException to the
   * caller.
   */
  suspend fun isAppAuthorization(): Boolean {

    return withTimeout(3000) {
      suspendCancellableCoroutine {
        val requestAbility = AtomicAbility.Builder()
          .setAbilitySign("get_app_auth_switch")
          .setOperateType("get")
          .build()

        // Keeps a repeated callback from resuming the continuation a second time, which would
        // throw IllegalStateException.
        var isResume = false

        AtomicAbilityManager.getInstance().callAbility(
          requestAbility,
          object : IAbilityCallback {
            override fun onAbilityCallback(requestAbility: AtomicAbility) {
              Log.d(
                TAG,
                "${requestAbility.abilitySign}, ${requestAbility.code}, ${requestAbility.msg}"
              )

              if (!isResume) {
                isResume = true
                if (requestAbility.code == 200) {
                  // A missing dataParams list or a missing "switch" key leaves enable null, which
                  // is not equal to "1". For example, code 200 with switch=0 resumes false.
                  val enable = requestAbility.dataParams?.firstOrNull { param ->
                    param.key == "switch"
                  }?.let { param ->
                    param.value
                  }
                  it.resume(enable == "1")
                } else {
                  it.resume(false)
                }
              }
            }
          })
      }
    }
  }
}
