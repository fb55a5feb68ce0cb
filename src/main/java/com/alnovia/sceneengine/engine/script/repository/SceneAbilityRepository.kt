/*
 * Supplies scene ability data from two sources: the cloud, through SceneReqApi calls for the
 * ability mutual-exclusion rules and for the abilities of a given device list, and a local
 * database table reached through SceneAbilityDao. Cloud loads return HttpResult, which is Success
 * only for envelope code 200, and they never write to the database. Keeping a local copy takes a
 * separate call to insertSceneAbility, after which loadSceneAbilityFromDb reads it back.
 */
package com.alnovia.sceneengine.engine.script.repository

import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.availability.mutualexclusive.AbilityMutualExclusion
import com.alnovia.sceneengine.engine.script.db.SceneAbilityDao
import com.alnovia.sceneengine.engine.script.db.SceneDatabase
import com.alnovia.sceneengine.engine.script.model.AbilityRequest
import com.alnovia.sceneengine.engine.script.model.SceneAbility
import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.net.SceneReqApi
import com.tencent.mars.xlog.Log

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class SceneAbilityRepository {

    /**
     * The DAO is created lazily, so the database is not opened until the first DAO call, while the
     * API client below is created together with the instance.
     */
    private val sceneAbilityDao: SceneAbilityDao by lazy {
        SceneDatabase.getInstance(BaseApplication.appContext).sceneAbilityDao()
    }

    private val mSceneReqApi: SceneReqApi =
        HttpManager.create(SceneReqApi::class.java)

    companion object {
        const val TAG = "ScriptRepository"
    }

    private suspend fun clearSceneAbilityData() {
        sceneAbilityDao.clear()
    }

    /**
     * Takes no request body. Any thrown failure, including a Throwable that is not an Exception,
     * becomes HttpResult.Error.
     */
    suspend fun getMutualExclusion(): HttpResult<List<AbilityMutualExclusion>> {

        return try {
            Log.d(TAG, "loadMutualExclusion")
            val resp = mSceneReqApi.getAbilityMutex()
            Log.d(TAG, "loadMutualExclusion code: ${resp.code}, msg: ${resp.msg}")
            if (resp.code == 200) {
                HttpResult.Success(resp.data)
            } else {
                HttpResult.Error(Throwable(resp.msg))
            }
        } catch (throwable: Throwable) {
            Log.d(TAG, "loadSceneAbilityFromCloud failed: $throwable")
            HttpResult.Error(throwable)
        }
    }


    // Replaces all stored abilities with the given list; a null list leaves the table untouched.
    suspend fun insertSceneAbility(sceneAbility: List<SceneAbility>?) {
        if (sceneAbility == null) {
            return
        }
        // An empty but non-null list still runs the clear, so the table ends up empty.
        clearSceneAbilityData()
        sceneAbilityDao.insertAll(sceneAbility)
    }

    /**
     * The device list is wrapped in an AbilityRequest before serializing, and the full request
     * string is logged before sending.
     */
    suspend fun loadSceneAbilityFromCloud(sceneDeviceList: List<SceneDevice>): HttpResult<List<SceneAbility>> {

        return try {
            val gson = GsonCache.json
            val abilityRequest = AbilityRequest(sceneDeviceList)
            val requestStr = gson.toJson(abilityRequest)
            Log.d(TAG, "loadSceneAbilityFromCloud requestStr: $requestStr")
            val body = requestStr.toRequestBody("application/json".toMediaType())
            val ret = mSceneReqApi.getSceneAbility(body)
            Log.d(TAG, "loadSceneAbilityFromCloud code: ${ret.code}, msg: ${ret.msg}")
            if (ret.code == 200) {
                HttpResult.Success(ret.data)
            } else {
                HttpResult.Error(Throwable(ret.msg))
            }
        } catch (throwable: Throwable) {
            Log.d(TAG, "loadSceneAbilityFromCloud failed: $throwable")
            HttpResult.Error(throwable)
        }
    }

    /**
     * Reads only the local table, with no network access, so the result reflects the last
     * insertSceneAbility call.
     */
    suspend fun loadSceneAbilityFromDb(): List<SceneAbility> {
        return sceneAbilityDao.getSceneAbility()
    }
}
