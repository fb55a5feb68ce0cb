package com.alnovia.sceneengine.assistant.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import com.alnovia.sceneengine.assistant.model.EditSceneStateChange

interface ISceneEditViewModel {
    /**
     * Edit result (state, updated scene, message), the same type as in IMySceneViewModel.
     */
    fun getEditSceneStateChange(): LiveData<EditSceneStateChange>
    /**
     * 获取场景详情
     */
    fun initSceneInfo(sceneId: String)

    /**
     * 保存编辑后的场景信息
     *
     */
    fun saveEditScene(context: Context)

    /**
     * 设置场景自动执行状态
     *
     */
    fun setAutoRunEnable(enable: Boolean)

}
