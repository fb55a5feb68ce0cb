package com.alnovia.sceneengine.engine

/**
 * How an action group is shown: a plain action, or a high-level group with sub-abilities.
 */
enum class ScriptActionViewType(val type: Int) {
    SIMPLE(0),
    HIGH_LEVEL(1);
}
