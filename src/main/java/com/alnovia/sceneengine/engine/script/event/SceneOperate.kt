/*
 * Operation kinds for scene events: load, add, update and delete.
 */
package com.alnovia.sceneengine.engine.script.event

/**
 * 事件类型枚举 传递信息
 */
enum class SceneOperate {
    LOAD,
    ADD,
    UPDATE,
    DELETE,
}
