/*
 * Lists the outcomes and capabilities of scene-list and scene operations, each with a Chinese
 * description in des.
 */
package com.alnovia.sceneengine.assistant.model

enum class SceneState(val des: String) {
    ADD_SUCCESS("添加成功"),
    ADD_FAILED("添加失败"),
    EDIT_SUCCESS("编辑成功"),
    EDIT_FAILED("编辑失败"),
    RUN_SUCCESS("运行成功"),
    RUN_FAILED("运行失败"),
    /**
     * ENABLE and DISABLE give a scene's active status, which is separate from the ENABLE_SCENE_*
     * and DISABLE_SCENE_* results of switching it.
     */
    ENABLE("启动状态"),
    DISABLE("失效状态"),
    CAN_ADD("可添加场景"),
    ADD_SCENE_LIMIT("场景个数已经超了"),
    NETWORK_DISCONNECTED("网络断开"),
    NETWORK_DISCONNECTED_SHOW_EMPTY_VIEW("第一次加载数据，网络断开"),
    DEL_SUCCESS("删除成功"),
    DELETE_CONFIRM("删除二次确认"),
    DEL_FAILED("删除失败"),
    DELETE_ENABLE("可删除"),
    DELETE_DISABLE("不可删除"),
    SHARE_ENABLE("可分享"),
    SHARE_DISABLE("不可分享"),
    SHARE_SUCCESS("分享成功"),
    SHARE_NEED_LOGIN("分享需要登录"),
    SHARE_FAILED("分享失败"),
    /**
     * Has the same des text as SHARE_FAILED, so callers must compare the constant itself, not des,
     * to tell the two apart.
     */
    SHARE_UGC_UNSUPPORTED("分享失败"),
    /**
     * Its des text matches CAN_ADD's, so only the constant tells them apart.
     */
    CAN_ADD_FROM_SHARE("可添加场景"),
    ENABLE_SCENE_SUCCESS("启用场景成功"),
    ENABLE_SCENE_FAILED_NET("启用场景失败 网络原因"),
    ENABLE_SCENE_FAILED_ENGINE("启用场景失败 引擎start问题"),
    DISABLE_SCENE_SUCCESS("停用场景成功"),
    DISABLE_SCENE_FAILED("停用场景失败"),
    SELECTED_SCENE("选中个数状态"),
    MAXIMUM_TIME_TRIGGER_AT_MIDNIGHT_LIMIT("指定时间设置在凌晨已达上限"),
    DESKTOP_SHORTCUT_ENABLE("可创建桌面快捷方式"),
    DESKTOP_SHORTCUT_DISABLE("不可创建桌面快捷方式"),
    DESKTOP_SHORTCUT_SUCCESS("桌面快捷方式创建成功"),
    DESKTOP_SHORTCUT_FAILED("桌面快捷方式创建失败"),
}
