/*
 * Keeps an in-memory list of the tasks that the external task agent app publishes through its
 * content provider, and sends task requests to that agent through AtomicAbilityManager. init
 * checks that the agent package is installed, loads the list, and registers an observer that
 * reloads the list on an IO coroutine whenever the provider reports a change. isAbilityExist and
 * sendTask read the cached list under a lock on it, so a request is sent only for an intent and
 * package pair the agent has published. The public helpers below build a JSON parameter string and
 * route it through sendTask, and a non-200 result may show a toast.
 */
package com.alnovia.sceneengine.engine.ability.robot

import android.content.pm.PackageManager
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.core.net.toUri
import com.alnovia.ability.AtomicAbility
import com.alnovia.ability.AtomicAbilityManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.alnovia.sceneengine.R
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object TaskRobotManager {

    private val TAG = "TaskRobotManager"

    //================================================ COMMON ================================================//

    private const val PKG_TASK_AGENT = "com.alnovia.ai.taskagent"

    /**
     * Rows come from this URI with the columns intent, package_name and create_time; the policy
     * URI below returns a status column.
     */
    private const val ROBOT_PROVIDER = "content://$PKG_TASK_AGENT.task/list"
    private const val ROBOT_AUTH_PROVIDER = "content://$PKG_TASK_AGENT.task/policyStatus"

    /**
     * Each field is read as a raw string from the provider row. createTime is passed on unchanged
     * for new-task marking.
     */
    data class TaskRobotTask(val intent: String, val packageName: String, val createTime: String)

    // 已有的任务
    private val mRobotTasks = ArrayList<TaskRobotTask>()

    /**
     * Set to true both when the list loads and when the agent is absent, so later init calls
     * return early in either case.
     */
    private var isInit = false

    /**
     * The same keys are used for two things: finding the intent and package in an AbilityInfo's
     * params, and naming the parameters of the atomic ability sent to the agent.
     */
    const val KEY_INTENT = "intent"
    const val KEY_QUERY = "query"
    const val KEY_SOURCE = "calling_source"
    const val KEY_PKG = "package_name"
    const val KEY_PARAM = "task_params"

    /**
     * Copies valueParams into a new ArrayList and returns AbilityManager's display text for the
     * ability.
     */
    fun getDesc(info: AbilityInfo, valueParams: List<AbilityValueParams>): String {
        val valueParamList = ArrayList<AbilityValueParams>().apply {
            addAll(valueParams)
        }
        return AbilityManager.getAbilityShowText(info, valueParamList)
    }

    /**
     * Synchronized so that concurrent first calls cannot register the content observer twice.
     */
    @Synchronized
    fun init() {
        if (isInit) return
        // There are three outcomes. If the agent is installed and the list loads, the observer is
        // registered. If the list fails to load, isInit stays false and a later call retries. If
        // the agent is missing, the state is marked initialized with an empty list.
        if (isRobotExist()) {
            if (initTaskList()) {
                isInit = true
                try {
                    val resolver = BaseApplication.appContext.contentResolver
                    val uri = ROBOT_PROVIDER.toUri()
                    // 监听任务列表变化
                    resolver.registerContentObserver(uri, false, object : ContentObserver(
                        Handler(Looper.getMainLooper())) {
                        override fun onChange(selfChange: Boolean) {
                            Log.d(TAG, "robot change = $selfChange")
                            // onChange is delivered on the main looper, so the provider query
                            // moves to Dispatchers.IO.
                            CoroutineScope(Dispatchers.IO).launch {
                                initTaskList()
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                isInit = false
            }
        } else {
            isInit = true
            mRobotTasks.clear()
        }
    }

    /**
     * Returns false on any exception. In that case the cached list is not touched, because it is
     * replaced only after the whole cursor has been read.
     */
    fun initTaskList(): Boolean {
        val taskList = arrayListOf<TaskRobotTask>()
        try {
            val resolver = BaseApplication.appContext.contentResolver
            val uri = ROBOT_PROVIDER.toUri()
            // query may return null; use then does nothing with the null, and the while condition
            // skips the loop.
            val cursor = resolver.query(uri, null, null, null, null)

            cursor.use {
                Log.d(TAG, "task size = ${it?.count}")
                while (it != null && it.moveToNext()) {
                    // getColumnIndexOrThrow throws if a column is missing. The catch below then
                    // turns that into a false return.
                    val intentIndex = it.getColumnIndexOrThrow("intent")
                    val intentName = it.getString(intentIndex)
                    val packageIndex = it.getColumnIndexOrThrow("package_name")
                    val packageName = it.getString(packageIndex)
                    val createTimeIndex = it.getColumnIndexOrThrow("create_time")
                    val createTime = it.getString(createTimeIndex)
                    taskList.add(TaskRobotTask(intentName, packageName, createTime))
                    Log.d(TAG, "has task: $intentName, $packageName, createTime: $createTime")
                }
                it?.close()
            }
            // The new list is built outside the lock and swapped in under it, so readers never see
            // a half-filled list.
            synchronized(mRobotTasks) {
                mRobotTasks.clear()
                mRobotTasks.addAll(taskList)
            }
            // 按创建时间标记新增的技能
            val newAbilities = RobotAbilityNewTagManager.getInstance().markNewTasksByCreateTime(taskList, false)
            if (newAbilities.isNotEmpty()) {
                Log.d(TAG, "found ${newAbilities.size} new robot abilities: $newAbilities")
            }
            return true
        } catch (e: Exception) {
            Log.e(TAG, "get task failed: $e")
            return false
        }
    }

    fun isAbilityExist(abilityInfo: AbilityInfo): Boolean {
        // An empty cache triggers a synchronous provider reload, which also happens when the agent
        // simply publishes no tasks.
        if (mRobotTasks.isEmpty()) initTaskList()
        var taskIntent: String? = null
        var taskPackage: String? = null
        val paramList = abilityInfo.params
        // If a key appears more than once, the last matching param's default value wins.
        paramList?.forEach {
            if (it.key == KEY_INTENT) {
                taskIntent = (it.abilityParam.conf as? StringConfParam)?.defValue
            } else if (it.key == KEY_PKG) {
                taskPackage = (it.abilityParam.conf as? StringConfParam)?.defValue
            }
        }
        // An ability that lacks either value is reported as existing. For example, params with an
        // intent of MakeCall but no package_name return true without checking the list.
        if (taskIntent.isNullOrEmpty() || taskPackage.isNullOrEmpty()) return true
        val exist = synchronized(mRobotTasks) {
            mRobotTasks.any { it.intent == taskIntent && it.packageName == taskPackage }
        }
        if (!exist) {
            Log.d(TAG, "ability not exist = ${abilityInfo.abilitySign}, $taskIntent, $taskPackage")
        }
        return exist
    }

    fun isRobotExist(): Boolean {
        try {
            // When the package is absent, getPackageInfo throws NameNotFoundException and the
            // method returns false.
            val exist = BaseApplication.appContext.packageManager.getPackageInfo(PKG_TASK_AGENT, 0) != null
            Log.d(TAG, "getPackageInfo = $exist")
            return exist
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "getPackageInfo failed: ${e.message}")
            return false
        }
    }

    /**
     * Returns true only when the last row's status equals 1. A null cursor, no rows or any
     * exception gives false.
     */
    fun isTaskPolicyAuth(): Boolean {
        Log.d(TAG, "isTaskPolicyAuth")
        try {
            val resolver = BaseApplication.appContext.contentResolver
            val uri = ROBOT_AUTH_PROVIDER.toUri()
            val cursor = resolver.query(uri, null, null, null, null)
            var result = 0
            cursor?.use {
                while (it.moveToNext()) {
                    val index = it.getColumnIndexOrThrow("status")
                    result = it.getInt(index)
                    Log.d(TAG, "isTaskPolicyAuth, result = $result")
                }
            }
            return result == 1
        } catch (e: Exception) {
            Log.e(TAG, "get task failed: $e")
            return false
        }
    }

    //================================================ ROBOT ================================================//
    const val ABILITY_SIGN = "task_agent_execute"

    /**
     * Sent as the calling_source parameter with every task.
     */
    const val SOURCE = 1
    private const val EMPTY_JSON = "{}"
    private const val PKG_WECHAT = "com.tencent.mm"

    /**
     * Returns silently if the agent is not installed or the intent and package pair is missing
     * from the cached list. The found task is used only as that check.
     */
    private fun sendTask(intent: String, desc: String, pkg: String, params: String? = null) {
        if (!isRobotExist()) {
            Log.d(TAG, "robot not exist")
            return
        }
        val task = synchronized(mRobotTasks) {
            mRobotTasks.find { it.intent == intent && it.packageName == pkg }
        } ?: run {
            Log.d(TAG, "robot ability not exist = $intent, $pkg")
            return
        }
        val ability = AtomicAbility.Builder()
            .setAbilitySign(ABILITY_SIGN)
            .setOperateType("set")
            .setParams(
                AtomicAbility.AtomicAbilityParam(KEY_INTENT, intent),
                AtomicAbility.AtomicAbilityParam(KEY_QUERY, desc),
                AtomicAbility.AtomicAbilityParam(KEY_SOURCE, SOURCE),
                AtomicAbility.AtomicAbilityParam(KEY_PKG, pkg),
                AtomicAbility.AtomicAbilityParam(
                    KEY_PARAM,
                    if (params.isNullOrEmpty()) EMPTY_JSON else params
                )
            )
        AtomicAbilityManager.getInstance().callAbility(ability.build()) { result ->
            Log.d(TAG, "${result.abilitySign}, ${result.code}, ${result.msg}")
            // Any code other than 200 is passed to showErrorMessage.
            if (result.code != 200) showErrorMessage(result)
        }
    }

    /**
     * Reads the "value" data param: -1 shows error_task_robot_executing and -2 shows
     * error_task_robot_not_support. Any other value, or no data params at all, shows nothing.
     */
    fun showErrorMessage(ability: AtomicAbility) {
        val params = ability.dataParams ?: return
        params.firstOrNull{ it.key == "value" }?.let {
            if (it.value == "-1") {
                ToastUtil.showShortToast(BaseApplication.appContext, R.string.error_task_robot_executing)
            } else if (it.value == "-2") {
                ToastUtil.showShortToast(BaseApplication.appContext, R.string.error_task_robot_not_support)
            }
        }
    }

    /**
     * Uses the MakeCall intent and differs from wechatVideoCall only in the type string.
     */
    fun wechatAudioCall(desc: String, contact: String) {
        sendTask(
            "MakeCall",
            desc,
            PKG_WECHAT,
            JSONObject().apply {
                put("person", contact)
                put("type", "语音通话")
            }.toString()
        )
    }

    fun wechatSendMessage(desc: String, contact: String, message: String) {
        sendTask(
            "SendMessage",
            desc,
            PKG_WECHAT,
            JSONObject().apply {
                put("person", contact)
                put("message", message)
            }.toString()
        )
    }

    fun wechatSendRedPacket(desc: String, contact: String, money: Int) {
        sendTask(
            "SendLuckyMoney",
            desc,
            PKG_WECHAT,
            JSONObject().apply {
                put("person", contact)
                // money is written as a JSON number, not a string, for example
                // {"person":"A","money":5}.
                put("money", money)
            }.toString()
        )
    }

    fun wechatVideoCall(desc: String, contact: String) {
        sendTask(
            "MakeCall",
            desc,
            PKG_WECHAT,
            JSONObject().apply {
                put("person", contact)
                put("type", "视频通话")
            }.toString()
        )
    }

}
