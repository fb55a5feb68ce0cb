/*
 * Uploads a scene-create request through mCreateSceneRepository and returns the outcome through
 * two Ref holders. On success, data gets a fresh list of the returned items; on error, msg gets
 * the exception message. Any other result leaves both untouched.
 */
package com.alnovia.sceneengine.llm

import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref

internal suspend fun LLMScriptGenerateManager.createSceneUpload(
            isLogin: Boolean,
            createSceneReq: CreateSceneReq,
            data: Ref.ObjectRef<ArrayList<CreateSceneRespData>>,
            msg: Ref.ObjectRef<String>
        ) {
            val result = if (!isLogin) {
                // When logged out, only the first entry of createSceneReq.datas is sent, so datas
                // must be non-null and non-empty here.
                mCreateSceneRepository.createSceneInLogout(createSceneReq.datas!![0])
            } else {
                mCreateSceneRepository.createScene(createSceneReq)
            }
            if (result is HttpResult.Success) {
                data.element = arrayListOf()
                Log.d("LLMScriptGenerateManager", "createScene resp ${result.data}")
                data.element?.addAll(result.data ?: listOf())
            } else if (result is HttpResult.Error) {
                Log.e("LLMScriptGenerateManager", "createScene failed ")
                msg.element = result.throwable.message ?: ""
            }
        }
