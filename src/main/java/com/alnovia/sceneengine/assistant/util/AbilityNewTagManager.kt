/*
 * Tracks which abilities carry a new tag. Ordinary abilities come from a fixed set and stay new
 * until their sign is saved in a shared preferences string set. Robot abilities are passed to
 * RobotAbilityNewTagManager, which keeps its own state. One instance is shared through
 * getInstance, and each marking call writes the viewed set back immediately.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.ability.robot.RobotAbilityNewTagManager

/**
 * 能力新标签管理器
 * 管理能力是否显示"新"标签以及分类红点所需的新能力
 */
class AbilityNewTagManager private constructor(context: Context) {
    
    companion object {
        private const val PREFS_NAME = "ability_new_tag_prefs"
        private const val KEY_VIEWED_ABILITIES = "viewed_abilities"
        
        @Volatile
        private var INSTANCE: AbilityNewTagManager? = null
        
        /**
         * Double-checked locking on the volatile INSTANCE. The application context is stored so no
         * activity is held, and context arguments from later calls are ignored.
         */
        fun getInstance(context: Context): AbilityNewTagManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AbilityNewTagManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
    
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    )
    
    // Robot能力的新标签管理器（独立管理）
    private val robotTagManager = RobotAbilityNewTagManager.getInstance(context)
    
    // 硬编码的新能力列表（普通能力）
    private val defaultNewAbilities = setOf(
        "phone_aicy_assistant_task_action"
    )
    
    /**
     * 获取已查看过的能力列表
     */
    private fun getViewedAbilities(): Set<String> {
        // Callers copy the result with toMutableSet before adding, since the set returned by
        // getStringSet must not be modified in place.
        return prefs.getStringSet(KEY_VIEWED_ABILITIES, emptySet()) ?: emptySet()
    }
    
    /**
     * 保存已查看过的能力列表
     */
    private fun saveViewedAbilities(abilities: Set<String>) {
        prefs.edit {
            putStringSet(KEY_VIEWED_ABILITIES, abilities)
        }
    }
    
    /**
     * 获取当前显示"新"标签的能力列表
     */
    fun getNewAbilities(): Set<String> {
        val viewedAbilities = getViewedAbilities()
        // Set difference: once the one default sign has been viewed, this is empty and only robot
        // signs remain.
        val normalNewAbilities = defaultNewAbilities - viewedAbilities
        // 合并Robot新能力
        val robotNewAbilities = robotTagManager.getNewAbilitiesForRedDot()
        return normalNewAbilities + robotNewAbilities
    }
    
    /**
     * 标记能力为已查看
     * @param abilitySign 能力标识符
     */
    fun markAsViewed(abilitySign: String) {
        // Signs that are neither in the default set nor recognised as robot abilities are ignored.
        if (defaultNewAbilities.contains(abilitySign)) {
            val currentViewed = getViewedAbilities().toMutableSet()
            currentViewed.add(abilitySign)
            saveViewedAbilities(currentViewed)
        } else if (AbilityManager.isRobotAbility(abilitySign)) {
            // Robot能力委托给独立管理器处理
            robotTagManager.markAsViewed(abilitySign)
        }
    }
    
    /**
     * 标记分类中的新能力为已查看
     * 
     * @param abilitySigns 分类下的能力标识符列表
     */
    fun markCategoryAsViewed(abilitySigns: List<String>) {
        val currentViewed = getViewedAbilities().toMutableSet()
        
        // 分别处理普通能力和Robot能力
        val normalAbilities = mutableListOf<String>()
        val robotAbilities = mutableListOf<String>()
        
        // Each sign goes to at most one bucket. The default-set test runs first, so a sign that
        // fits both groups is treated as normal.
        abilitySigns.forEach { sign ->
            if (defaultNewAbilities.contains(sign)) {
                normalAbilities.add(sign)
            } else if (AbilityManager.isRobotAbility(sign)) {
                robotAbilities.add(sign)
            }
        }
        
        // 标记普通能力为已查看
        currentViewed.addAll(normalAbilities)
        // Written even when no normal signs were in the list, which stores the same set again.
        saveViewedAbilities(currentViewed)
        
        // 标记Robot能力为已查看
        if (robotAbilities.isNotEmpty()) {
            robotTagManager.markCategoryAsViewed(robotAbilities)
        }
    }
    
    /**
     * 判断能力是否应该显示"新"标签
     * @param abilitySign 能力标识符
     * @return true - 显示"新"标签，false - 不显示
     */
    fun shouldShowNewTag(abilitySign: String): Boolean {
        // Default signs return true here whether or not they have been viewed; only
        // getNewAbilities filters them by the viewed set.
        return when {
            defaultNewAbilities.contains(abilitySign) -> true
            AbilityManager.isRobotAbility(abilitySign) -> {
                robotTagManager.shouldShowNewTag(abilitySign)
            }
            else -> false
        }
    }
}
