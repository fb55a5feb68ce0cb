/*
 * Keeps this app's launcher shortcuts whose ids start with "scene_" in line with what the launcher
 * currently holds. syncShortcutState drops dynamic shortcuts that fail isShortcutValid. It then
 * compares the pinned "scene_" ids against the snapshot in lastPinnedShortcuts and removes dynamic
 * entries for any pinned shortcut that has disappeared. initializePinnedShortcutsState seeds that
 * snapshot; if it is still empty, the first sync finds nothing missing and only records the
 * baseline. Sync calls less than a second apart are ignored, and syncShortcutStateDelayed turns a
 * burst of requests into one run on the main thread.
 */
package com.alnovia.sceneengine.assistant.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Handler
import android.os.Looper

import com.tencent.mars.xlog.Log

/**
 * 快捷方式状态监听器 - 同步桌面快捷方式状态
 */
class ShortcutStateListener(private val context: Context) {

    companion object {
        private const val TAG = "ShortcutStateListener"
        /**
         * One window serves two uses: it is the minimum gap between syncs that actually run, and
         * it is the delay used by syncShortcutStateDelayed.
         */
        private const val SYNC_DELAY_MS = 1000L // 防抖延迟
    }

    private var shortcutManager: ShortcutManager =
        context.getSystemService(ShortcutManager::class.java)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Wall-clock milliseconds of the last sync that got past the throttle; starting at 0 lets the
     * first call through.
     */
    private var lastSyncTime = 0L

    // 记录已知的桌面快捷方式状态，用于检测变化
    // key: shortcutId, value: shortcut label (用于日志)
    private var lastPinnedShortcuts: MutableMap<String, String> = mutableMapOf()

    /**
     * 同步快捷方式状态 - 清理无效的快捷方式记录
     */
    fun syncShortcutState() {
        // Example: with the last sync at 10_000 ms, a call at 10_400 gives 400 < 1000 and is
        // skipped, while a call at 11_000 runs. The timestamp is set before the work, so a sync
        // that throws still blocks retries for a second.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastSyncTime < SYNC_DELAY_MS) {
            Log.d(TAG, "syncShortcutState: 同步过于频繁，跳过")
            return
        }
        lastSyncTime = currentTime

        try {
            // 1. 清理无效的动态快捷方式
            val dynamicShortcuts = shortcutManager.dynamicShortcuts.toMutableList()
            val initialCount = dynamicShortcuts.size

            // Shortcuts outside the "scene_" prefix always pass, so only malformed scene shortcuts
            // are dropped.
            val validShortcuts = dynamicShortcuts.filter { shortcut ->
                isShortcutValid(shortcut)
            }

            val removedCount = initialCount - validShortcuts.size
            // setDynamicShortcuts replaces the whole dynamic set, so it is called only when
            // something was actually filtered out.
            if (removedCount > 0) {
                // 设置有效的动态快捷方式
                shortcutManager.setDynamicShortcuts(validShortcuts)
                Log.d(TAG, "syncShortcutState: 已清理 $removedCount 个无效快捷方式")
            }

            // 2. 检测并清理被删除的桌面快捷方式
            detectMissingPinnedShortcuts()

        } catch (e: Exception) {
            // ShortcutManager failures are only logged here; lastSyncTime stays updated.
            Log.e(TAG, "syncShortcutState: 同步快捷方式状态失败", e)
        }
    }

    /**
     * 延迟同步（防抖）
     */
    fun syncShortcutStateDelayed() {
        // Clearing every pending post on this instance's own handler means only the last request
        // in a burst survives to run the sync.
        mainHandler.removeCallbacksAndMessages(null)
        // The delayed run still goes through the one-second throttle in syncShortcutState.
        mainHandler.postDelayed({
            syncShortcutState()
        }, SYNC_DELAY_MS)
    }

    /**
     * 检查快捷方式是否有效 - 严格的三项验证
     * 仅检查内容有效性，不检查对应场景是否存在
     */
    private fun isShortcutValid(shortcutInfo: ShortcutInfo): Boolean {
        // Returns false for a scene shortcut that has no intent, no or an empty scene_id extra, or
        // an empty short label, and also when any check throws. The scene itself is not checked.
        return try {
            val shortcutId = shortcutInfo.id

            // 只检查我们的快捷方式
            if (!shortcutId.startsWith("scene_")) {
                return true // 非我们的快捷方式，不干预
            }

            // 严格验证：需要3项都满足
            // 1. 检查Intent是否有效（内容完整性）
            val intent = shortcutInfo.intent
            if (intent == null) {
                Log.w(TAG, "isShortcutValid: 快捷方式Intent为空: $shortcutId")
                return false
            }

            // 2. 检查Intent中是否有scene_id（内容完整性）
            val sceneId = intent.getStringExtra("scene_id")
            if (sceneId.isNullOrEmpty()) {
                Log.w(TAG, "isShortcutValid: 快捷方式缺少scene_id: $shortcutId")
                return false
            }

            // 3. 检查快捷方式本身是否有效（shortLabel 是否存在）
            val shortLabel = shortcutInfo.shortLabel
            if (shortLabel.isNullOrEmpty()) {
                Log.w(TAG, "isShortcutValid: 快捷方式标签为空: $shortcutId")
                return false
            }

            // 所有内容检查通过
            true

        } catch (e: Exception) {
            Log.w(TAG, "isShortcutValid: 检查快捷方式有效性失败: ${shortcutInfo.id}", e)
            false
        }
    }

    /**
     * 检查是否存在指定场景的快捷方式（动态或桌面）
     */
    fun hasDesktopShortcut(sceneId: String): Boolean {
        return try {
            // Ids are built as "scene_" plus the scene id, so scene "42" maps to "scene_42"; a
            // match in either the dynamic or the pinned list returns true, and errors return
            // false.
            val shortcutId = "scene_$sceneId"
            val inDynamic = shortcutManager.dynamicShortcuts.any { it.id == shortcutId }
            val inPinned = shortcutManager.pinnedShortcuts.any { it.id == shortcutId }
            inDynamic || inPinned
        } catch (e: Exception) {
            Log.e(TAG, "hasDesktopShortcut: 检查桌面快捷方式失败: $sceneId", e)
            false
        }
    }

    /**
     * 获取桌面快捷方式数量
     */
    fun getPinnedShortcutCount(): Int {
        return try {
            // Counts every pinned shortcut, including ones without the "scene_" prefix.
            shortcutManager.pinnedShortcuts.size
        } catch (e: Exception) {
            Log.e(TAG, "getPinnedShortcutCount: 获取桌面快捷方式数量失败", e)
            0
        }
    }

    /**
     * 获取所有快捷方式数量（包括无效的）
     */
    fun getTotalShortcutCount(): Int {
        return try {
            // Counts dynamic shortcuts only, whether or not they pass isShortcutValid.
            shortcutManager.dynamicShortcuts.size
        } catch (e: Exception) {
            Log.e(TAG, "getTotalShortcutCount: 获取总快捷方式数量失败", e)
            0
        }
    }

    /**
     * 获取有效快捷方式数量
     */
    fun getValidShortcutCount(): Int {
        return try {
            // Uses the same rule as the sync, so non-scene shortcuts count as valid.
            shortcutManager.dynamicShortcuts.count { isShortcutValid(it) }
        } catch (e: Exception) {
            Log.e(TAG, "getValidShortcutCount: 获取有效快捷方式数量失败", e)
            0
        }
    }

    /**
     * 获取同步状态摘要
     */
    fun getSyncStatusSummary(): String {
        return try {
            val total = shortcutManager.dynamicShortcuts.size
            val pinned = shortcutManager.pinnedShortcuts.size
            // Produces text such as "动态: 3/4, 桌面: 2, 记录: 2": valid/total dynamic shortcuts, pinned
            // count, and snapshot size.
            val valid = getValidShortcutCount()
            "动态: $valid/$total, 桌面: $pinned, 记录: ${lastPinnedShortcuts.size}"
        } catch (e: Exception) {
            Log.e(TAG, "getSyncStatusSummary: 获取同步状态摘要失败", e)
            "获取失败"
        }
    }

    /**
     * 更新快捷方式图标（仅用于已存在的快捷方式）
     */
    fun updateShortcutIcon(sceneId: String, sceneName: String, newIcon: Icon) {
        try {
            val shortcutId = "scene_$sceneId"
            // Set when a dynamic entry is rebuilt or when updateShortcuts on a pinned one
            // succeeds; otherwise a warning is logged.
            var updated = false

            // 更新动态快捷方式
            val dynamicShortcuts = shortcutManager.dynamicShortcuts.toMutableList()
            val index = dynamicShortcuts.indexOfFirst { it.id == shortcutId }

            if (index >= 0) {
                val oldShortcut = dynamicShortcuts[index]
                // The rebuilt shortcut copies only the old intent, falling back to an empty
                // Intent. Both labels become sceneName, and no other property of the old shortcut
                // is carried over.
                val newShortcut = ShortcutInfo.Builder(context, shortcutId)
                    .setShortLabel(sceneName)
                    .setLongLabel(sceneName)
                    .setIcon(newIcon)
                    .setIntent(oldShortcut.intent ?: Intent())
                    .build()

                dynamicShortcuts[index] = newShortcut
                shortcutManager.setDynamicShortcuts(dynamicShortcuts)
                updated = true
            }

            // 更新桌面快捷方式
            val pinnedShortcuts = shortcutManager.pinnedShortcuts
            // Handled separately from the dynamic branch, so a shortcut that is both dynamic and
            // pinned goes through both updates.
            val pinnedShortcut = pinnedShortcuts.find { it.id == shortcutId }
            if (pinnedShortcut != null) {
                val newShortcut = ShortcutInfo.Builder(context, shortcutId)
                    .setShortLabel(sceneName)
                    .setLongLabel(sceneName)
                    .setIcon(newIcon)
                    .setIntent(pinnedShortcut.intent ?: Intent())
                    .build()

                // 更新动态列表
                val updatedDynamicShortcuts = shortcutManager.dynamicShortcuts.toMutableList()
                // The dynamic list is read again because the first branch may have changed it. A
                // shortcut that is pinned but not yet dynamic gets appended, which makes it
                // dynamic as well.
                val existingIndex = updatedDynamicShortcuts.indexOfFirst { it.id == shortcutId }
                if (existingIndex >= 0) {
                    updatedDynamicShortcuts[existingIndex] = newShortcut
                } else {
                    updatedDynamicShortcuts.add(newShortcut)
                }
                shortcutManager.setDynamicShortcuts(updatedDynamicShortcuts)

                // 尝试更新桌面快捷方式
                try {
                    // A failure here is only a warning, and the dynamic change already applied is
                    // kept.
                    shortcutManager.updateShortcuts(listOf(newShortcut))
                    updated = true
                } catch (e: Exception) {
                    Log.w(TAG, "updateShortcutIcon: 更新桌面快捷方式失败: ${e.message}")
                }
            }

            if (!updated) {
                Log.w(TAG, "updateShortcutIcon: 未找到场景 $sceneId 的快捷方式")
            }
        } catch (e: Exception) {
            Log.e(TAG, "updateShortcutIcon: 更新快捷方式图标失败: $sceneId", e)
        }
    }

    /**
     * 删除指定场景的快捷方式
     */
    fun removeShortcutForScene(sceneId: String) {
        try {
            val dynamicShortcuts = shortcutManager.dynamicShortcuts.toMutableList()

            // Matches on the scene_id extra rather than the shortcut id, so every dynamic shortcut
            // carrying that extra is removed whatever its id; pinned shortcuts are left alone.
            val toRemove = dynamicShortcuts.filter { shortcut ->
                shortcut.intent?.getStringExtra("scene_id") == sceneId
            }

            if (toRemove.isNotEmpty()) {
                dynamicShortcuts.removeAll(toRemove)
                shortcutManager.setDynamicShortcuts(dynamicShortcuts)
                Log.d(TAG, "removeShortcutForScene: 已删除场景 $sceneId 的快捷方式，共 ${toRemove.size} 个")
            }
        } catch (e: Exception) {
            Log.e(TAG, "removeShortcutForScene: 删除场景快捷方式失败: $sceneId", e)
        }
    }

    /**
     * 初始化 - 记录当前已存在的快捷方式状态，用于建立基准状态
     */
    fun initializePinnedShortcutsState() {
        try {
            val pinnedShortcuts = shortcutManager.pinnedShortcuts
            // The snapshot is rebuilt from scratch with "scene_" ids only; a missing label is
            // stored as "未知场景".
            lastPinnedShortcuts.clear()

            pinnedShortcuts.forEach { shortcut ->
                if (shortcut.id.startsWith("scene_")) {
                    val label = shortcut.shortLabel?.toString() ?: "未知场景"
                    lastPinnedShortcuts[shortcut.id] = label
                }
            }
            Log.d(TAG, "initializePinnedShortcutsState: 已记录 ${lastPinnedShortcuts.size} 个桌面快捷方式状态")
        } catch (e: Exception) {
            Log.e(TAG, "initializePinnedShortcutsState: 初始化桌面快捷方式状态失败", e)
        }
    }

    /**
     * 检测并清理被删除的桌面快捷方式
     */
    private fun detectMissingPinnedShortcuts() {
        try {
            val currentPinnedShortcuts = shortcutManager.pinnedShortcuts
            // Collected with the same rules as initializePinnedShortcutsState, so both snapshots
            // can be compared key for key.
            val currentPinnedIds = mutableMapOf<String, String>()

            currentPinnedShortcuts.forEach { shortcut ->
                if (shortcut.id.startsWith("scene_")) {
                    val label = shortcut.shortLabel?.toString() ?: "未知场景"
                    currentPinnedIds[shortcut.id] = label
                }
            }

            // 找出在 lastPinnedShortcuts 中但不在 currentPinnedIds 中的快捷方式
            val missingIds = lastPinnedShortcuts.filterKeys { it !in currentPinnedIds }

            // 打印详细日志
            missingIds.forEach { (id, name) ->
                Log.d(TAG, "detectMissingPinnedShortcuts: 检测到缺失的桌面快捷方式: $name ($id)")
            }

            // Example: snapshot {scene_1, scene_2} and current pinned {scene_2, scene_3} give
            // missing {scene_1}. That id's dynamic entry is removed, and the snapshot becomes
            // {scene_2, scene_3}.
            val removedCount = missingIds.size

            if (removedCount > 0) {
                // 从动态快捷方式列表中删除这些快捷方式
                val missingIdList = missingIds.keys.toList()
                removeDynamicShortcutsByIds(missingIdList)

                // 记录日志
                val removedNames = missingIds.map { (id, name) -> "$name ($id)" }.joinToString(", ")
                Log.i(TAG, "detectMissingPinnedShortcuts: 共检测到 $removedCount 个缺失的桌面快捷方式: $removedNames")
            }

            // 更新已知状态
            lastPinnedShortcuts.clear()
            // The snapshot is replaced even when nothing was removed, so a vanished shortcut is
            // reported only once; an exception earlier in the method leaves the old snapshot in
            // place.
            lastPinnedShortcuts.putAll(currentPinnedIds)

        } catch (e: Exception) {
            Log.e(TAG, "detectMissingPinnedShortcuts: 检测缺失快捷方式失败", e)
        }
    }

    /**
     * 从动态快捷方式列表中删除指定 ID 的快捷方式
     */
    private fun removeDynamicShortcutsByIds(shortcutIds: List<String>) {
        try {
            val dynamicShortcuts = shortcutManager.dynamicShortcuts.toMutableList()
            // Ids with no dynamic entry are ignored, and setDynamicShortcuts is skipped when
            // nothing matches.
            val toRemove = dynamicShortcuts.filter { it.id in shortcutIds }

            if (toRemove.isNotEmpty()) {
                dynamicShortcuts.removeAll(toRemove)
                shortcutManager.setDynamicShortcuts(dynamicShortcuts)
                Log.i(TAG, "removeDynamicShortcutsByIds: 已删除 ${toRemove.size} 个动态快捷方式，ID: ${shortcutIds.joinToString(", ")}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "removeDynamicShortcutsByIds: 删除动态快捷方式失败", e)
        }
    }
}
