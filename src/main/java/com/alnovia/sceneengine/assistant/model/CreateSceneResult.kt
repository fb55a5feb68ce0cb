/*
 * Reports the outcome of creating a scene as a CreateSceneState with request status, defaulting to
 * a logged-in result with code 200 and an empty message.
 */
package com.alnovia.sceneengine.assistant.model

import com.alnovia.sceneengine.engine.script.model.SceneDevice
import com.alnovia.sceneengine.engine.script.model.req.SyncParam
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrap
import com.alnovia.sceneengine.engine.script.model.resp.CreateSceneRespWrapLogout

/**
 * Login state picks which response field is meant, respData or respDataLogout, and both are
 * nullable; sceneId is never null, unlike oriSceneId, which stays null until set.
 */
data class CreateSceneResult(
    var state: CreateSceneState,

    // 是否登录
    var isLogin: Boolean = true,
    // 请求结果
    var code: Int = 200,
    var msg: String = "",
    // 创建场景返回数据
    var respData: CreateSceneRespWrap? = null,
    // 未登录创建场景返回数据
    var respDataLogout: CreateSceneRespWrapLogout? = null,
    // 同步参数
    var syncParams: ArrayList<SyncParam>? = null,
    // 绑定的设备信息
    var bindDevInfos: ArrayList<SceneDevice>? = null,
    // 原场景ID
    var oriSceneId: String? = null,

    var sceneId: String = ""
)
