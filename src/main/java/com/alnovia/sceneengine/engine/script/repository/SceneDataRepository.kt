/*
 * Sends the user's scene changes to the cloud and reads them back: loading and syncing the scene
 * list, full and basic scene updates, order sync, sharing, share lookup and deletion. Every method
 * follows the same path. It serializes its argument with the shared Gson instance into a JSON
 * body, asks HttpManager to cancel calls carrying that method's tag, and issues the API call under
 * the same tag. It then maps the envelope to HttpResult.Success for code 200 or to
 * HttpResult.Error with the server message. Tags are per operation, except that
 * loadMyScenesFromCloud and syncScenes both use MyScenes. Any thrown failure is caught and
 * returned as HttpResult.Error rather than propagating.
 */
package com.alnovia.sceneengine.engine.script.repository

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.network.HttpManager
import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.SharedSceneType
import com.alnovia.sceneengine.engine.script.model.SyncSceneOrderParam
import com.alnovia.sceneengine.engine.script.model.req.DelSceneScriptData
import com.alnovia.sceneengine.engine.script.model.req.SceneListReq
import com.alnovia.sceneengine.engine.script.model.req.ShareSceneDetailReq
import com.alnovia.sceneengine.engine.script.model.req.ShareSceneReq
import com.alnovia.sceneengine.engine.script.model.req.SyncSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.DelSceneScriptRespData
import com.alnovia.sceneengine.engine.script.model.resp.SceneUpdateBasicResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneDetailResp
import com.alnovia.sceneengine.engine.script.model.resp.ShareSceneResp
import com.alnovia.sceneengine.engine.script.model.resp.SyncSceneResp
import com.alnovia.sceneengine.engine.script.model.resp.UserSceneUpdateBasicParam
import com.alnovia.sceneengine.engine.script.model.script.SceneDetailInfo
import com.alnovia.sceneengine.engine.script.net.SceneReqApi
import com.tencent.mars.xlog.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody


private const val TAG = "SceneDataRepository"

class SceneDataRepository {

    private val mSceneReqApi: SceneReqApi =
        HttpManager.create(SceneReqApi::class.java)

    /**
     * loadMyScenesFromCloudDemo
     *
     * @param deviceReq
     * @return
     */
    suspend fun loadMyScenesFromCloudDemo(deviceReq: SceneListReq): HttpResult<ArrayList<SceneDetailInfo>?> {
        return try {
            val body =
                GsonCache.json.toJson(deviceReq).toRequestBody("application/json".toMediaType())
            // No other method here uses the tag MyScenesDemo, so both this cancel and this call
            // are tied to the demo load alone.
            HttpManager.cancelCallWithTag("MyScenesDemo")
            val response = mSceneReqApi.getMyScenesDemo(body, "MyScenesDemo")
            if (response.code == 200) HttpResult.Success(response.data)
            else HttpResult.Error(Throwable(response.msg))
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    /**
     * Load my scenes from cloud.
     * When the response still carries pending datas, the request is repeated with an empty request.
     *
     * @param syncSceneReq The sync scene req
     * @return The updated scenes.
     */
    suspend fun loadMyScenesFromCloud(syncSceneReq: SyncSceneReq? = null): HttpResult<ArrayList<SceneDetailInfo>?> {
        return try {
            // When no request is passed, a default request is built with both syncParams and datas
            // set to new empty lists, so they are serialized as empty arrays rather than left
            // null.
            val body = (syncSceneReq ?: SyncSceneReq().apply {
                syncParams = ArrayList()
                datas = ArrayList()
            }).let { GsonCache.json.toJson(it) }
            Log.d("SceneDataRepository", "loadMyScenesFromCloud")

            val response = body.toRequestBody("application/json".toMediaType())
                .let {
                    HttpManager.cancelCallWithTag("MyScenes")
                    mSceneReqApi.syncMyScenes(it, "MyScenes")
                }
            if (response.code == 200) {
                // The call repeats only when datas is a non-empty list; null data, null datas or
                // empty datas end the loop and return updateScenes. For example, if the first
                // response has two pending datas, a second call is made with the default empty
                // request. If that response has empty datas, its updateScenes is returned and the
                // first response's updateScenes is not kept. This continues for as long as
                // responses keep datas non-empty, and each repeat cancels by the MyScenes tag
                // again.
                if (response.data?.datas?.isNullOrEmpty() == false)
                    loadMyScenesFromCloud(null)
                else
                    HttpResult.Success(response.data?.updateScenes)
            } else {
                // The failure is logged with its code, message and data, but only the message is
                // wrapped in the Error.
                logD(
                    "SceneDataRepository",
                    "sync scene data fail. ${response.code} ${response.msg} ${response.data}"
                )
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    /**
     * updateScene 统一接口
     *
     * @param sceneDetailInfoList
     * @return
     */
    suspend fun updateScene(sceneDetailInfoList: List<SceneDetailInfo>): HttpResult<List<SceneDetailInfo>?> {
        // The whole list is sent as one JSON array, and the server's data list is returned as is.
        return try {
            val body =
                GsonCache.json.toJson(sceneDetailInfoList)
                    .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("updateScene")
            val response = mSceneReqApi.updateScene(body, "updateScene")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    /**
     * Uses the same sync endpoint and MyScenes tag as loadMyScenesFromCloud, but sends the
     * caller's request unchanged. It makes a single call with no repeat and returns the whole
     * response data rather than just updateScenes.
     */
    suspend fun syncScenes(syncSceneReq: SyncSceneReq): HttpResult<SyncSceneResp?> {
        return try {
            val body =
                GsonCache.json.toJson(syncSceneReq).toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("MyScenes")
            val response = mSceneReqApi.syncMyScenes(body, "MyScenes")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    /**
     * sync my scenes order.
     *
     * @param syncSceneOrderParamList The list param
     * @return
     */
    suspend fun syncSceneOrder(syncSceneOrderParamList: List<SyncSceneOrderParam>): HttpResult<Boolean?> {
        // The order list is serialized as given. The Boolean result is the server's data field,
        // which the return type allows to be null even when the code is 200.
        return try {
            Log.d("SceneDataRepository", "syncSceneOrder to remote")
            val body = GsonCache.json.toJson(syncSceneOrderParamList)
                .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("syncSceneOrder")
            val response = mSceneReqApi.syncSceneOrder(body, "syncSceneOrder")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    suspend fun shareScene(
        sharedSceneType: SharedSceneType,
        sceneId: String
    ): HttpResult<ShareSceneResp?> {
        return try {
            // Only the type code of sharedSceneType goes into ShareSceneReq, together with the
            // scene id, and the request goes to the loginShareScene endpoint.
            val body =
                GsonCache.json.toJson(ShareSceneReq(sharedSceneType.type, sceneId))
                    .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("shareScene")
            val response = mSceneReqApi.loginShareScene(body, "shareScene")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    suspend fun getShareSceneDetail(shareCode: String): HttpResult<ShareSceneDetailResp?> {
        return try {
            // Looks up a share by its share code. It uses its own tag, distinct from the
            // shareScene tag.
            val body =
                GsonCache.json.toJson(ShareSceneDetailReq(shareCode))
                    .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("getShareSceneDetailById")
            val response = mSceneReqApi.getShareScene(body, "getShareSceneDetailById")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    /**
     * updateSceneBasic
     *
     * @param params
     * @return
     */
    suspend fun updateSceneBasic(params: List<UserSceneUpdateBasicParam>): HttpResult<List<SceneUpdateBasicResp>?> {
        return try {
            val body =
                GsonCache.json.toJson(params).toRequestBody("application/json".toMediaType())
            // Basic updates use the tag updateSceneBasic, separate from the updateScene tag, so a
            // basic update and a full update do not cancel each other by tag.
            HttpManager.cancelCallWithTag("updateSceneBasic")
            val response = mSceneReqApi.updateSceneBasic(body, "updateSceneBasic")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }

    suspend fun delCloudSceneScript(delSceneScriptDatas: List<DelSceneScriptData>): HttpResult<List<DelSceneScriptRespData>?> {
        return try {
            // Deletes a batch of scene scripts in one request and returns the server's response
            // list as is.
            val body = GsonCache.json.toJson(delSceneScriptDatas)
                .toRequestBody("application/json".toMediaType())
            HttpManager.cancelCallWithTag("delSceneScript")
            val response = mSceneReqApi.delSceneScript(body, "delSceneScript")
            if (response.code == 200) {
                HttpResult.Success(response.data)
            } else {
                HttpResult.Error(Throwable(response.msg))
            }
        } catch (t: Throwable) {
            HttpResult.Error(t)
        }
    }
}
