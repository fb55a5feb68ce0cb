/*
 * String codes for where a scene was added from; both the code and the description are readable
 * properties.
 */
package com.alnovia.sceneengine.assistant.usage

/**
 * 0是非发现场景添加
 * banner是顶部banner位
 * recent是最近推荐
 * catagories是分类名称
 */
enum class UsageDiscoveryType(val type: String, val desc: String) {
    NONE("0", "非发现场景添加"), BANNER("banner", "顶部banner位"), RECENT(
        "recent",
        "最近推荐"
    ),
    CATEGORY("catagories", "分类名称")
}
