/*
 * Sends the create request through the logged-out or logged-in repository call. It reports back
 * through the two Ref holders instead of a return value: the response list goes in data, the error
 * message in msg.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.common.network.HttpResult
import com.alnovia.sceneengine.engine.script.model.req.CreateSceneReq
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespData
import com.tencent.mars.xlog.Log

import kotlin.jvm.internal.Ref

private const val TAG = "SceneCreateViewModel"

internal suspend fun SceneCreateViewModel.fetchCreateSceneResult(
  isLogin: Boolean, req: CreateSceneReq,
  data: Ref.ObjectRef<ArrayList<CreateSceneRespData>>,
  msg: Ref.ObjectRef<String>
) {
  val respResult = if (!isLogin) {
    // When logged out, only the first scene of the request is sent, so req.datas must be non-null
    // and non-empty.
    mCreateSceneRepository.createSceneInLogout(req.datas!![0])
  } else {
    mCreateSceneRepository.createScene(req)
  }
  when (respResult) {
    is HttpResult.Success -> {
      // A fresh list replaces data even when the response body is null, so a success leaves an
      // empty list rather than null.
      data.element = ArrayList()
      Log.d(TAG, "createScene resp ${respResult.data}")
      respResult.data?.let {
        data.element?.addAll(it)
      }
    }
    is HttpResult.Error -> {
      Log.e(TAG, "createScene failed ")
      // On error, data is left as it was, and msg gets the throwable's message or an empty string.
      msg.element = respResult.throwable.message ?: ""
    }
  }
}
