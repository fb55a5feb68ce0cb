/*
 * Stores smart scenes as JSON strings in a SharedPreferences file per user, named from the prefix
 * plus the user id and keyed by scene id. Saving a scene whose id already exists overwrites the
 * stored entry.
 */
package com.alnovia.sceneengine.home.scene

import android.content.Context
import android.content.SharedPreferences
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache

class SmartSceneRepository {

    private val preferenceName = "smart_scene_"
    private var preferences: SharedPreferences? = null
    private var userId: String = ""

    private fun getPreference(user: String): SharedPreferences {
        // Only one handle is cached, so a change of user reopens the file; for example, user "a"
        // then user "b" switches to smart_scene_b.
        if (preferences == null || this.userId != user) {
            this.userId = user
            preferences = BaseApplication.appContext.getSharedPreferences(
                preferenceName + user, Context.MODE_PRIVATE
            )
        }
        return preferences!!
    }

    fun saveScene(user: String, scene: SmartSceneInfo) {
        getPreference(user).edit().putString(scene.id, GsonCache.json.toJson(scene)).apply()
    }

    fun getScenes(user: String): ArrayList<SmartSceneInfo> {
        val sceneList = ArrayList<SmartSceneInfo>()
        // Every stored entry is parsed; the list follows the map's iteration order, not the order
        // scenes were saved.
        val mapData = getPreference(user).all
        if (mapData != null) {
            for (entry in mapData.entries) {
                // empty strings are treated as missing values
                val value = entry.value?.toString()?.takeIf { it.isNotEmpty() }
                sceneList.add(GsonCache.json.fromJson(value, SmartSceneInfo::class.java))
            }
        }
        return sceneList
    }

    fun deleteScene(user: String, scene: SmartSceneInfo) {
        getPreference(user).edit().remove(scene.id).apply()
    }

}
