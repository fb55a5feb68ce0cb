/*
 * Keeps the "new" markers for robot abilities in one process-wide instance backed by private
 * SharedPreferences. Three JSON strings are stored there: an array of new ability signs, an array
 * of viewed signs, and an object mapping "intent|packageName" task keys to creation times in
 * milliseconds. markNewTasksByCreateTime records tasks created within the last 30 days and adds
 * their signs. In delay mode it stores the task alone, and refreshAbilitySigns later maps the
 * stored tasks to signs. The read methods drop signs whose stored task is older than the window,
 * and the red-dot view also removes viewed signs. Task and sign are matched by scanning
 * AbilityManager's abilities for the default values of their "intent" and "package_name" params.
 */
package com.alnovia.sceneengine.engine.ability.robot

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.StringConfParam
import com.tencent.mars.xlog.Log
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * 机器人能力新标记管理器
 *
 * 负责维护机器人能力的新标记数据，记录哪些机器人能力是新添加的。
 * 
 * 1. 通过 intent + packageName 进行 Map 映射
 * 2. createTime 超过一个月的数据无效，不进行映射
 * 3. 只有主动点进过的机器人才会被视为 already viewed
 */
class RobotAbilityNewTagManager private constructor(context: Context) {

    companion object {
        private const val TAG = "RobotAbilityNewTagManager"
        private const val PREFS_NAME = "robot_ability_new_tag_prefs"
        private const val KEY_NEW_ABILITY_SIGNS = "new_ability_signs"
        private const val KEY_VIEWED_ABILITY_SIGNS = "viewed_ability_signs"
        private const val KEY_STORED_TASKS = "stored_tasks"
        /**
         * The window is NEW_TAG_VALID_DAYS * MILLIS_PER_DAY, an Int times a Long, so the product
         * is a Long: 30 × 86,400,000 = 2,592,000,000 ms. A createTime at or after now minus that
         * value counts as new.
         */
        private const val NEW_TAG_VALID_DAYS = 30
        private val MILLIS_PER_DAY = TimeUnit.DAYS.toMillis(1)

        @Volatile
        private var instance: RobotAbilityNewTagManager? = null

        /**
         * Double-checked locking: after the first call the volatile read returns without locking,
         * and the second check inside synchronized stops two threads from each building an
         * instance. The application context is kept, and the context passed on any later call is
         * ignored.
         */
        fun getInstance(context: Context = BaseApplication.appContext): RobotAbilityNewTagManager {
            return instance ?: synchronized(this) {
                instance ?: RobotAbilityNewTagManager(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Holds KEY_NEW_ABILITY_SIGNS and KEY_VIEWED_ABILITY_SIGNS as JSON arrays of strings, and
     * KEY_STORED_TASKS as a JSON object of task key to createTime.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * 获取所有新的机器人能力 abilitySign 集合
     * 过滤掉创建时间超过一个月的数据
     */
    fun getNewAbilitySigns(): Set<String> {
        val currentTime = System.currentTimeMillis()
        val validTimeThreshold = currentTime - NEW_TAG_VALID_DAYS * MILLIS_PER_DAY
        
        val storedTasksJson = prefs.getString(KEY_STORED_TASKS, "{}")
        // If the stored-task JSON can't be parsed, the whole result is empty, so no sign shows a
        // tag, not just the expired ones.
        val storedTasks = try {
            JSONObject(storedTasksJson ?: "{}")
        } catch (e: Exception) {
            Log.e(TAG, "parse stored tasks failed: $e")
            return emptySet()
        }
        
        val jsonStr = prefs.getString(KEY_NEW_ABILITY_SIGNS, "[]")
        val abilitySigns = try {
            val array = JSONArray(jsonStr ?: "[]")
            val result = mutableSetOf<String>()
            for (i in 0 until array.length()) {
                result.add(array.getString(i))
            }
            result
        } catch (e: Exception) {
            Log.e(TAG, "parse new ability signs failed: $e")
            return emptySet()
        }
        
        // 过滤时间不合法的 abilitySign
        val filteredSigns = mutableSetOf<String>()
        // Each sign is mapped back to its task key through the current abilities, and that key's
        // createTime decides whether the sign is kept. Example: a createTime 31 days old is below
        // the threshold and is dropped, while one 29 days old is kept.
        for (sign in abilitySigns) {
            // 查找这个 abilitySign 对应的任务 key
            val taskKey = findTaskKeyByAbilitySign(sign)
            // A sign with no task key, or whose key was never stored, is kept without any age
            // check.
            if (taskKey.isNotEmpty() && storedTasks.has(taskKey)) {
                val createTime = storedTasks.getLong(taskKey)
                if (createTime >= validTimeThreshold) {
                    filteredSigns.add(sign)
                } else {
                    Log.d(TAG, "abilitySign expired: $sign, createTime: $createTime")
                }
            } else {
                // 没有对应的任务记录，默认保留
                filteredSigns.add(sign)
            }
        }
        
        // The filter is not written back, so expired signs stay in prefs and are filtered again on
        // every call.
        return filteredSigns
    }

    /**
     * 获取所有新的机器人能力 abilitySign 集合（用于显示红点）
     */
    fun getNewAbilitiesForRedDot(): Set<String> {
        // Red-dot signs are the non-expired new signs minus everything ever marked viewed.
        val newSigns = getNewAbilitySigns()
        val viewedSigns = getViewedAbilitySigns()
        
        val result = mutableSetOf<String>()
        for (sign in newSigns) {
            if (!viewedSigns.contains(sign)) {
                result.add(sign)
            }
        }
        
        return result
    }

    /**
     * 判断指定的能力是否需要显示新标记
     */
    fun shouldShowNewTag(abilitySign: String): Boolean {
        // Non-robot signs never get a tag whatever is stored. Viewed signs are not excluded here,
        // unlike getNewAbilitiesForRedDot.
        if (!AbilityManager.isRobotAbility(abilitySign)) {
            return false
        }
        return getNewAbilitySigns().contains(abilitySign)
    }

    /**
     * 标记指定的能力为已读状态
     */
    fun markAsViewed(abilitySign: String) {
        // The viewed set only grows, since nothing in this class removes entries from it.
        val viewedSigns = getViewedAbilitySigns().toMutableSet()
        viewedSigns.add(abilitySign)
        saveViewedAbilitySigns(viewedSigns)
    }

    /**
     * 批量标记分类下的机器人能力为已读状态
     */
    fun markCategoryAsViewed(abilitySigns: List<String>) {
        // Adding to a set means signs already viewed, or repeated in the list, are stored once.
        val viewedSigns = getViewedAbilitySigns().toMutableSet()
        viewedSigns.addAll(abilitySigns)
        saveViewedAbilitySigns(viewedSigns)
    }

    /**
     * 根据 createTime 标记新任务
     * 
     * @param newTasks 新创建的任务列表
     * @param delayFindAbility 是否延迟查找 abilitySign
     * @return 本次标记的新 abilitySign 集合
     */
    fun markNewTasksByCreateTime(newTasks: List<TaskRobotManager.TaskRobotTask>, delayFindAbility: Boolean = false): Set<String> {
        val currentTime = System.currentTimeMillis()
        val validTimeThreshold = currentTime - NEW_TAG_VALID_DAYS * MILLIS_PER_DAY
        
        val markedAbilitySigns = mutableSetOf<String>()
        
        for (task in newTasks) {
            // A task whose createTime can't be converted to a Long is logged and skipped, and
            // nothing is stored for it.
            val createTime = try {
                task.createTime.toLong()
            } catch (e: Exception) {
                Log.e(TAG, "invalid createTime format: ${task.createTime} for task: ${task.intent}, ${task.packageName}")
                continue
            }

            // Example: a task created 10 days ago is stored and may be mapped to a sign. One
            // created 40 days ago is only logged, and an earlier stored entry for it is left as it
            // was.
            if (createTime >= validTimeThreshold) {
                val taskKey = getTaskKey(task.intent, task.packageName)
                // Integer division rounds down, so a task 36 hours old logs as 1 day ago.
                val daysAgo = (currentTime - createTime) / MILLIS_PER_DAY
                Log.d(TAG, "task is new (within one month): ${task.intent}, ${task.packageName}, createTime: $createTime ($daysAgo days ago)")
                
                // In delay mode the task key is still stored below but no sign is added, so
                // refreshAbilitySigns must run later to map it.
                if (!delayFindAbility) {
                    // 非延迟模式，立即查找 abilitySign
                    val abilitySign = findAbilitySignByTask(task.intent, task.packageName)
                    if (abilitySign.isNotEmpty()) {
                        markedAbilitySigns.add(abilitySign)
                        Log.d(TAG, "new task mapped to abilitySign: $abilitySign")
                    } else {
                        Log.w(TAG, "cannot find abilitySign for task: ${task.intent}, ${task.packageName}")
                    }
                } else {
                    // 延迟模式，暂时不查找，只记录任务
                    Log.d(TAG, "delay find abilitySign for task: ${task.intent}, ${task.packageName}")
                }
                
                // Prefs are re-read and re-written for each task, so a repeated key overwrites its
                // createTime. If the stored JSON can't be parsed, a fresh object replaces it and
                // earlier entries are lost.
                val storedTasksJson = prefs.getString(KEY_STORED_TASKS, "{}")
                val storedTasks = try {
                    JSONObject(storedTasksJson ?: "{}")
                } catch (e: Exception) {
                    JSONObject()
                }
                
                storedTasks.put(taskKey, createTime)
                // core-ktx edit applies asynchronously by default, but the new value is visible in
                // memory to the next getString, which the next loop pass relies on.
                prefs.edit { putString(KEY_STORED_TASKS, storedTasks.toString()) }
            } else {
                val daysAgo = (currentTime - createTime) / MILLIS_PER_DAY
                Log.d(TAG, "task is not new (older than one month): ${task.intent}, ${task.packageName}, createTime: $createTime ($daysAgo days ago)")
            }
        }
        
        // The existing new-sign array is merged with this call's signs and rewritten even when
        // nothing was marked. An unparsable array is replaced by just the new signs.
        val newSignsJson = prefs.getString(KEY_NEW_ABILITY_SIGNS, "[]")
        val existingNewSigns = try {
            val array = JSONArray(newSignsJson ?: "[]")
            val result = mutableSetOf<String>()
            for (i in 0 until array.length()) {
                result.add(array.getString(i))
            }
            result
        } catch (e: Exception) {
            mutableSetOf()
        }
        existingNewSigns.addAll(markedAbilitySigns)
        saveNewAbilitySigns(existingNewSigns)
        
        // Returns only the signs mapped in this call, not the merged stored set.
        return markedAbilitySigns
    }

    /**
     * 刷新 abilitySign 列表
     * 重新映射所有保存的任务到对应的 abilitySign
     */
    fun refreshAbilitySigns() {
        val storedTasksJson = prefs.getString(KEY_STORED_TASKS, "{}")
        val storedTasks = try {
            JSONObject(storedTasksJson ?: "{}")
        } catch (e: Exception) {
            Log.e(TAG, "parse stored tasks failed: $e")
            return
        }
        
        val currentTime = System.currentTimeMillis()
        val validTimeThreshold = currentTime - NEW_TAG_VALID_DAYS * MILLIS_PER_DAY
        
        val newAbilitySigns = mutableSetOf<String>()
        val keys = storedTasks.keys()
        
        while (keys.hasNext()) {
            val taskKey = keys.next()
            // Every stored task key is revisited, including ones already mapped, so signs for
            // abilities that appeared after a delayed mark are now added.
            val createTime = storedTasks.getLong(taskKey)
            
            // 只处理时间合法的任务
            if (createTime >= validTimeThreshold) {
                // The key is split on "|", and only exactly two parts are accepted. Example:
                // "a|b|c" gives three parts and that task is skipped.
                val parts = taskKey.split("|")
                if (parts.size == 2) {
                    val intent = parts[0]
                    val packageName = parts[1]
                    val abilitySign = findAbilitySignByTask(intent, packageName)
                    if (abilitySign.isNotEmpty()) {
                        newAbilitySigns.add(abilitySign)
                        Log.d(TAG, "refresh found abilitySign: $abilitySign for task: $intent, $packageName")
                    }
                }
            }
        }
        
        // Refresh only adds signs. Expired task entries and their signs are never removed from
        // prefs here.
        if (newAbilitySigns.isNotEmpty()) {
            val newSignsJson = prefs.getString(KEY_NEW_ABILITY_SIGNS, "[]")
            val existingSigns = try {
                val array = JSONArray(newSignsJson ?: "[]")
                val result = mutableSetOf<String>()
                for (i in 0 until array.length()) {
                    result.add(array.getString(i))
                }
                result
            } catch (e: Exception) {
                mutableSetOf()
            }
            existingSigns.addAll(newAbilitySigns)
            saveNewAbilitySigns(existingSigns)
        }
    }

    /**
     * 根据 intent 和 packageName 查找对应的 abilitySign
     */
    private fun findAbilitySignByTask(intent: String, packageName: String): String {
        // A linear scan over all abilities returns the first robot ability whose intent and
        // package_name defaults both equal the arguments, or "" when none match.
        for (ability in AbilityManager.getAllAbilities()) {
            if (!AbilityManager.isRobotAbility(ability.abilitySign)) {
                continue
            }
            
            val params = ability.abilityInfo.params
            if (params != null) {
                var foundIntent: String? = null
                var foundPackage: String? = null
                
                for (param in params) {
                    when (param.key) {
                        "intent" -> {
                            // intent 是 StringConfParam 类型，使用 defValue
                            val conf = param.abilityParam.conf as? StringConfParam
                            // If the conf isn't a StringConfParam, the value stays null and can't
                            // equal the non-null argument, so that ability doesn't match.
                            foundIntent = conf?.defValue
                        }
                        "package_name" -> {
                            // package_name 是 StringConfParam 类型，使用 defValue
                            val conf = param.abilityParam.conf as? StringConfParam
                            foundPackage = conf?.defValue
                        }
                    }
                }
                
                if (foundIntent == intent && foundPackage == packageName) {
                    return ability.abilitySign
                }
            }
        }
        return ""
    }

    /**
     * 根据 abilitySign 查找对应的任务 key
     */
    private fun findTaskKeyByAbilitySign(abilitySign: String): String {
        // This is the reverse of findAbilitySignByTask. Both param defaults must be present, and
        // the key is built with getTaskKey so it matches the stored keys. If abilities with the
        // sign lack either param, the result is "".
        if (!AbilityManager.isRobotAbility(abilitySign)) {
            return ""
        }
        
        for (ability in AbilityManager.getAllAbilities()) {
            if (ability.abilitySign == abilitySign) {
                val params = ability.abilityInfo.params
                if (params != null) {
                    var foundIntent: String? = null
                    var foundPackage: String? = null
                    
                    for (param in params) {
                        when (param.key) {
                            "intent" -> {
                                val conf = param.abilityParam.conf as? StringConfParam
                                foundIntent = conf?.defValue
                            }
                            "package_name" -> {
                                val conf = param.abilityParam.conf as? StringConfParam
                                foundPackage = conf?.defValue
                            }
                        }
                    }
                    
                    if (foundIntent != null && foundPackage != null) {
                        return getTaskKey(foundIntent, foundPackage)
                    }
                }
            }
        }
        return ""
    }

    /**
     * A parse failure yields an empty set, so the next markAsViewed overwrites the stored array
     * with just the new sign.
     */
    private fun getViewedAbilitySigns(): Set<String> {
        val jsonStr = prefs.getString(KEY_VIEWED_ABILITY_SIGNS, "[]")
        return try {
            val array = JSONArray(jsonStr ?: "[]")
            val set = mutableSetOf<String>()
            for (i in 0 until array.length()) {
                set.add(array.getString(i))
            }
            set
        } catch (e: Exception) {
            Log.e(TAG, "parse viewed ability signs failed: $e")
            emptySet()
        }
    }

    /**
     * The whole array under the key is replaced, so callers pass the full merged set.
     */
    private fun saveNewAbilitySigns(abilitySigns: Set<String>) {
        val array = JSONArray()
        for (sign in abilitySigns) {
            array.put(sign)
        }
        prefs.edit { putString(KEY_NEW_ABILITY_SIGNS, array.toString()) }
    }

    private fun saveViewedAbilitySigns(abilitySigns: Set<String>) {
        val array = JSONArray()
        for (sign in abilitySigns) {
            array.put(sign)
        }
        prefs.edit { putString(KEY_VIEWED_ABILITY_SIGNS, array.toString()) }
    }

    /**
     * Example: intent "open" and package "pkg.app" give the key "open|pkg.app", which
     * refreshAbilitySigns splits back apart.
     */
    private fun getTaskKey(intent: String, packageName: String): String {
        return "$intent|$packageName"
    }
}
