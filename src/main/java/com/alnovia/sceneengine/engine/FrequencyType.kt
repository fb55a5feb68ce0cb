package com.alnovia.sceneengine.engine

/**
 * How often a scene may run.
 */
enum class FrequencyType(val type: Int, val desc: String) {
    UNLIMITED(0, "不限次数"),
    ONE_CAR_CYCLE(1, "每个用车周期一次");
}
