package com.alnovia.sceneengine.engine

/**
 * Kind of a packed message between devices.
 */
enum class PackMsgType(val type: Int) {
    TRIGGER_MSG(1),
    ACT_MSG(2),
    QUERY_MSG(3);
}
