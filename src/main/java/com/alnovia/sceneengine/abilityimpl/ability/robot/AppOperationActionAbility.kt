/*
 * Sends a user-defined app task to an agent through the atomic ability manager. doAction collects
 * the target package, the query text (from app_path) and an optional uid from the script
 * parameters. It then looks up the scene's name in the login or logout scene set, depending on
 * account state, and passes everything to doAppOperation. That method builds the
 * "task_agent_execute" parameter list, adds the account and device ids as JSON metadata and calls
 * the ability; a result code of -2 is shown to the user. The ability reports support only while
 * the task robot exists.
 */
package com.alnovia.sceneengine.abilityimpl.ability.robot

import android.text.TextUtils
import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.DeviceIdManager
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.ActionAbility
import com.alnovia.sceneengine.engine.ability.remote.IRemoteAbility
import com.alnovia.sceneengine.engine.ability.robot.TaskRobotManager
import com.alnovia.sceneengine.engine.script.SceneDataManager
import com.alnovia.sceneengine.engine.script.SceneDataType
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.AbilityParamParser
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.NumberValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import org.json.JSONObject

class AppOperationActionAbility(info: AbilityInfo) : ActionAbility(info),
    IRemoteAbility {
    override fun doAction(scriptInfo: AbilityScriptInfo, valueParams: MutableList<AbilityValueParams>) {
        var appPath = ""
        var uid: Int? = null
        var packageName = ""
        // Parameters are scanned in order, so a repeated key keeps its last entry; for app_pkg the
        // last app in the parsed list wins, and a null package becomes "".
        valueParams.forEach {
            when (it.key) {
                "app_pkg" -> {
                    val appValueParam =
                        AbilityParamParser.parserAppValueParam(it.key, valueParams, abilityInfo)
                    appValueParam?.forEach { app ->
                        packageName = app.pkg ?: ""
                    }
                }
                "app_path" -> {
                    appPath = AbilityParamParser.parserStringValue(it.key, valueParams, abilityInfo) ?: ""
                }
                "uid" -> {
                    // The uid is parsed straight from the raw JSON; a missing number leaves uid
                    // null, so doAppOperation resolves it from the package instead.
                    val uidValue = GsonCache.json.fromJson(it.valueInfo, NumberValue::class.java)
                    uidValue?.let { number ->
                        uid = number.value?.toInt()
                    }
                }
            }
        }
        val sceneType = if (AccountManagerImpl.isLoginIn()) {
            SceneDataType.LOGIN
        } else {
            SceneDataType.LOGOUT
        }
        // A missing scene gives an empty title rather than stopping the action.
        val sceneInfo = SceneDataManager.getScene(sceneType, scriptInfo.sceneId)

        val sceneName = sceneInfo?.name ?: ""
        doAppOperation(sceneName, packageName, appPath, uid)

    }

    companion object {
        private const val TAG = "AppOperationActionAbility"
        const val ABILITY_SIGN = "phone_taskrobot_customize_app_action"

        private const val SKILL_INTENT = "user_custom_ui_agent_execute"

        fun doAppOperation(
            title: String,
            pkg: String?,
            query: String,
            uid: Int?,
            isTrying:Boolean = false
        ) {
            Log.d(TAG, "doAppOperation: $pkg, $uid")

            // An empty package or query ends the call quietly, before any uid lookup or ability
            // call is made.
            if (pkg.isNullOrEmpty() || query.isEmpty()) {
                return
            }

            // A null or empty user id becomes "", which keeps the accountId key in the metadata,
            // because JSONObject.put with a null value removes the key.
            val accountId = AccountManagerImpl.getUserId()
                .run { if (TextUtils.isEmpty(this)) "" else this }

            val metaData = JSONObject()
            metaData.put("accountId",accountId)
            metaData.put("deviceId",DeviceIdManager.getDeviceId(BaseApplication.appContext))

            val metadataStr: String

            // A uid supplied by the caller wins; otherwise it is looked up from the package
            // manager, and a failed lookup, such as for a package that is not installed, leaves
            // realUid null instead of aborting.
            val realUid = uid ?: try {
                pkg.let {
                    BaseApplication.app.packageManager.getPackageUid(it, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // uids of cloned apps start with 999
            val isClone = realUid?.toString()?.startsWith("999") ?: false
            metadataStr = metaData.toString()

            // calling_source is sent as the fixed value 3, and both realUid and isClone may be
            // null or false when the lookup failed.
            AtomicAbility.Builder()
                .setAbilitySign("task_agent_execute")
                .setOperateType("set")
                .setParams(
                    arrayListOf(
                        AtomicAbility.AtomicAbilityParam("intent", SKILL_INTENT),
                        AtomicAbility.AtomicAbilityParam("calling_source", 3),
                        AtomicAbility.AtomicAbilityParam("title", title),
                        AtomicAbility.AtomicAbilityParam("package_name", pkg),
                        AtomicAbility.AtomicAbilityParam("query", query),
                        AtomicAbility.AtomicAbilityParam("uid", realUid),
                        AtomicAbility.AtomicAbilityParam("is_clone", isClone),
                        AtomicAbility.AtomicAbilityParam("is_trying_by_scene_engine", isTrying),
                        AtomicAbility.AtomicAbilityParam("metadata", metadataStr),
                    )
                )
                .build().also { ability ->
                    AtomicAbilityManager.getInstance().callAbility(ability) {
                        // Every result is logged; only code -2 is passed to TaskRobotManager to
                        // show an error message.
                        Log.d(TAG, "${it.abilitySign}, ${it.code}, ${it.msg}")
                        if (it.code == -2) {
                            TaskRobotManager.showErrorMessage(it)
                        }
                    }
                }
        }

        /**
         * This is checked on every call, so support follows whether the task robot is currently
         * present.
         */
        fun isAbilityEnable(): Boolean {
            return TaskRobotManager.isRobotExist()
        }

    }

    override fun isSupport(): Boolean {
        // Both the base support check and the presence of the task robot must hold.
        return super.isSupport() && isAbilityEnable()
    }
}
