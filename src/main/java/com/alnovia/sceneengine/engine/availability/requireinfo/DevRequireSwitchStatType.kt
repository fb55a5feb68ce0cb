/*
 * Expected switch-state codes for switch requirements: 0 means closed and 1 means open.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo

enum class DevRequireSwitchStatType(val type: Int, val desc: String) {
    CLOSE(0, "关闭"),
    OPEN(1, "打开");
}
