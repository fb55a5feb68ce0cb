/*
 * Integer ids for the two pages; only the id is stored, not the description.
 */
package com.alnovia.sceneengine.assistant.usage

enum class UsagePage(val id: Int, desc: String) {
    DISCOVERY_PAGE(1, "发现场景页面"), MY_SCENE(2, "我的场景页面")
}
