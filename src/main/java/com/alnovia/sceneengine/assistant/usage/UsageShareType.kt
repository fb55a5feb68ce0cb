/*
 * Share-type codes; the success reports always send NONE's code.
 */
package com.alnovia.sceneengine.assistant.usage

enum class UsageShareType(val type: Int, desc: String) {
    NONE(0, "非分享场景添加"),
    DISCOVERY(1, "发现场景分享"),
    MINE(2, "我的场景分享");
}
