package com.alnovia.sceneengine.engine.script.model

/**
* 场景图标备份信息
* type: 图标类型
* color: 图标颜色
* resId: 图标资源Id
* isSettingIcon: 是否是设置图标
* pkg: 包名
* isClone: 是否是分身应用快捷方式
 */
data class SceneIconBackupInfo(
    val type:String,
    val color:Int? = null,
    val resId:Int? = null,
    val isSettingIcon:Boolean? = null,
    val pkg:String? = null,
    val isClone:Boolean? = null
)
