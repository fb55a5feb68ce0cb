/*
 * Maps cloud error code 191002 to a duplicate-script-name-per-account description.
 */
package com.alnovia.sceneengine.engine

enum class CloudHttpErrorCode (val code: Int, val desc: String) {
    SCENE_NAME_REPEAT(191002, "剧本名字在同账号下重复了"),
}
