package com.alnovia.sceneengine.assistant.ui.view

/**
 * 图标资源：资源 id 以及是否为设置图标。
 */
class IconResource(val resId: Int, val isSettingIcon: Boolean)
