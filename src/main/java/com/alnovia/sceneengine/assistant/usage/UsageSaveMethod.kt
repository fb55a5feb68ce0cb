/*
 * Numeric codes sent as save_method in scene-save usage reports.
 */
package com.alnovia.sceneengine.assistant.usage

enum class UsageSaveMethod(val type: Int, desc: String) {
    CREATE(1, "新建场景保存"),
    EDIT(2, "编辑场景保存"),
    DISCOVERY(3, "发现场景添加"),
    SHARE(4, "分享码添加"),
    VOICE(5, "语音创建场景"),
    HIDE_SCENE(6, "隐式建议场景")
}
