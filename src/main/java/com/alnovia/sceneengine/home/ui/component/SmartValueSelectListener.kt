package com.alnovia.sceneengine.home.ui.component

/**
 * 组件取值监听
 */
interface SmartValueSelectListener {

    /**
     * 取值回调
     *
     * @param valueShow 显示值：去结果展示
     * @param valueInfo 值信息：用于给底层赋值
     */
    fun onSelect(valueShow: String, valueInfo: String)


}
