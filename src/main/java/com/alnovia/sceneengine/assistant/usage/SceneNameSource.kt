/*
 * Maps each scene name origin to an integer code; the description argument is not kept as a
 * property.
 */
package com.alnovia.sceneengine.assistant.usage

/**
 * 1自定义
 * 2大模型生成
 * 3运营名称
 */
enum class SceneNameSource(val type: Int, desc: String) {
    CUSTOM(1, "自定义"), GENERATE(2, "大模型生成"), CLOUD(3, "运营名称")
}
