package com.alnovia.sceneengine.engine

/**
 * Kind of an order sent to a remote device; the values match [PackMsgType].
 */
enum class RemoteOrderType(val type: Int) {
    TRIGGER_ORDER(PackMsgType.TRIGGER_MSG.type),
    ACT_ORDER(PackMsgType.ACT_MSG.type),
    QUERY_ORDER(PackMsgType.QUERY_MSG.type);
}
