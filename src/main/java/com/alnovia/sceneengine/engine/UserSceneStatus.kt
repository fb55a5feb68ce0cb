/*
 * Scene lifecycle states coded 0, 3 and 4; desc is passed but not stored.
 */
package com.alnovia.sceneengine.engine

enum class UserSceneStatus(val status: Int, desc: String) {
    //草稿
    DRAFT(0, "草稿"),

    //已启用
    ENABLED(3, "已启用"),

    //已停用
    DISABLED(4, "已停用");
}
