package com.alnovia.sceneengine.engine

/**
 * Reach of a mutual-exclusion rule: none, the whole script, or one action group.
 */
enum class RequireScriptInfoScope(val type: Int) {
    NONE(0),
    SCRIPT(1),
    GROUP(2);
}
