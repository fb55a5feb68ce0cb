/*
 * Integer codes 1 to 4 for failure reasons; only the code is kept, not the description.
 */
package com.alnovia.sceneengine.assistant.usage

enum class UsageFailReason(val type: Int, desc: String) {
    NO_NETWORK(1, "无网络"),
    HTTP_ERROR(2,"网络问题"),
    NAME_ALREADY_EXIST(3,"重复名称问题"),
    NAME_INVALID(4,"命名存在敏感词")
}
