/*
 * Lists how a smart scene runs: manually, automatically, or automatically after asking first.
 */
package com.alnovia.sceneengine.home.scene

enum class SmartExecuteType(val type: Int, desc: String) {
    // 手动运行
    MANUAL(1, "手动运行"),
    // 自动运行
    AUTO(2, "自动运行"),
    // 自动运行前询问
    ASK_AUTO(3, "自动运行前询问");
}
