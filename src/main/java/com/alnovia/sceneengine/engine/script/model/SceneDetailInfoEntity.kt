/*
 * Stores a scene for persistence as a JSON string of its SceneDetailInfo, along with an enabled
 * flag, sync status, order and optional custom icon JSON. The companion builders turn
 * SceneDetailInfo objects into entities by serializing them with GsonCache.json, and
 * getSceneDetailInfo parses that string back. When the entity is disabled, the parsed scene gets a
 * final check result of false. Serialization and parsing failures are logged and leave or return
 * null instead of throwing, so callers must handle null JSON and null results.
 */
package com.alnovia.sceneengine.engine.script.model

import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.availability.AvaiFinalCheckResult
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.tencent.mars.xlog.Log

private const val TAG = "SceneDetailInfoEntity"

class SceneDetailInfoEntity {

    var id: String = ""
    /**
     * Null when serialization failed or produced empty text; getSceneDetailInfo then returns null.
     */
    var detailInfoStr: String? = null
    /**
     * Copied from the scene by the builder; only false changes what getSceneDetailInfo returns.
     */
    var isEnabled: Boolean = true
    /**
     * The builders below leave syncStatus and orderId at their default 0.
     */
    var syncStatus : Int = 0
    var orderId : Int = 0
    /**
     * The builder sets this from iconBackupInfo; it is null when no icon is given or its
     * serialization throws.
     */
    var customIconInfo: String? = null // JSON格式保存的自定义icon信息

    /**
     * 从detailInfoStr解析出SceneDetailInfo，解析失败或为空时返回null
     */
    fun getSceneDetailInfo(): SceneDetailInfo? {
        Log.d(
            TAG,
            "getSceneDetailInfo: attempting to parse JSON for scene id = $id ,  detailInfoStr length = ${detailInfoStr?.length ?: 0}"
        )
        return if (detailInfoStr.isNullOrEmpty()) {
            Log.e(TAG, "getSceneDetailInfo: detailInfoStr is null or empty for scene id = $id")
            null
        } else {
            try {
                // The result is declared nullable, so the override below checks it before use.
                val detailInfo: SceneDetailInfo? = GsonCache.json.fromJson(detailInfoStr, SceneDetailInfo::class.java)
                Log.d(TAG, "getSceneDetailInfo: SUCCESS parsing JSON for scene id = $id, name = ${detailInfo?.name}")
                // A disabled entity overrides mFinalCheckResult with finalResult false; an enabled
                // one keeps whatever parsing produced.
                if (detailInfo != null && !isEnabled) {
                    val finalcheckResult = AvaiFinalCheckResult()
                    finalcheckResult.finalResult = isEnabled
                    detailInfo.mFinalCheckResult = finalcheckResult
                }
                detailInfo
            } catch (e: Exception) {
                Log.e(TAG, "getSceneDetailInfo: FAILED parsing JSON for scene id = $id , error = ${e.message}")
                e.printStackTrace()
                null
            }
        }
    }

    companion object {

        /**
         * entity构建
         */
        @JvmStatic
        fun buildFromSceneDetailInfo(sceneDetailInfo: SceneDetailInfo, iconBackupInfo: SceneIconBackupInfo? = null): SceneDetailInfoEntity {
            Log.d(TAG, "buildFromSceneDetailInfo: scene id=${sceneDetailInfo.id}, name=${sceneDetailInfo.name}")
            val entity = SceneDetailInfoEntity()
            // The id is set before the try, so even a failed serialization gives an entity with
            // its id.
            entity.id = sceneDetailInfo.id
            
            try {
                // 尝试序列化 SceneDetailInfo
                val jsonString = GsonCache.json.toJson(sceneDetailInfo)
                
                // 严格验证序列化结果
                if (!jsonString.isNullOrEmpty()) {
                    entity.detailInfoStr = jsonString
                    Log.d(TAG, "JSON serialization OK for scene id=${sceneDetailInfo.id}, length=${jsonString.length}")
                } else {
                    Log.e(TAG, "CRITICAL: Gson returned null/empty for scene id=${sceneDetailInfo.id}")
                    Log.e(TAG, "Scene details: name=${sceneDetailInfo.name}, scripts=${sceneDetailInfo.scripts?.size}")
                    entity.detailInfoStr = null
                }
                
                // This runs after toJson inside the try, so if serialization throws it is skipped
                // and isEnabled keeps its default true.
                entity.isEnabled = sceneDetailInfo.isEnabled

                // 处理 customIconInfo
                if (iconBackupInfo != null) {
                    try {
                        val iconInfoJson = GsonCache.json.toJson(iconBackupInfo)
                        entity.customIconInfo = iconInfoJson
                        Log.d(TAG, "Saved custom icon info for scene id=${sceneDetailInfo.id}")
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to save custom icon info for scene id=${sceneDetailInfo.id}: ${e.message}")
                        e.printStackTrace()
                        entity.customIconInfo = null
                    }
                } else {
                    entity.customIconInfo = null
                    Log.d(TAG, "No custom icon info for scene id=${sceneDetailInfo.id}")
                }
            } catch (e: Exception) {
                Log.e(TAG, "CRITICAL: JSON serialization FAILED for scene id=${sceneDetailInfo.id} , " +
                        "Scene name: ${sceneDetailInfo.name} , " +
                        "Exception: ${e.javaClass.simpleName} - ${e.message}")
                e.printStackTrace()
                
                // 序列化失败时，设置为null，不保存无效数据
                entity.detailInfoStr = null
            }
            
            // Never throws for serialization problems; callers check detailInfoStr to see whether
            // the scene was stored.
            return entity
        }

        /**
         * 构建SceneDetailInfoEntity列表
         *
         * @param sceneDetailInfo SceneDetailInfo列表
         * @param iconInfoMap 按场景id索引的自定义icon信息
         * @return SceneDetailInfoEntity列表
         */
        @JvmStatic
        fun buildFromSceneDetailInfoList(
            sceneDetailInfo: List<SceneDetailInfo>,
            iconInfoMap: Map<String, SceneIconBackupInfo>? = null
        ): List<SceneDetailInfoEntity> {
            // Gives one entity per input in the same order, and an empty list gives an empty
            // result.
            val ret = ArrayList<SceneDetailInfoEntity>()
            for (info in sceneDetailInfo) {
                // With iconInfoMap {"a" to icon} and scenes "a" and "b", only entity "a" gets icon
                // JSON. A null map gives no icons at all.
                val iconBackupInfo = iconInfoMap?.get(info.id)
                ret.add(buildFromSceneDetailInfo(info, iconBackupInfo))
            }
            return ret
        }
    }

}
