/*
 * Enumerates ability data-change and click-check outcome states, each with a numeric code and a
 * description.
 */
package com.alnovia.sceneengine.assistant.model

/**
 * Each state code equals the entry's declaration position, 0 through 13, so inserting or
 * reordering entries breaks that match.
 */
enum class AbilityDataState(val state: Int, val des: String) {

    NONE(0, "原始状态"),

    DEVICE_ABILITIES_CHANGED(1, "设备原子能力数据变化"),

    ABILITY_CATEGORIES_CHANGED(2, "原子能力分组数据变化"),

    SELECTED_DEVICE_EXCHANGED(3, "原子能力设备选择变化"),

    SELECTED_DEVICE_LOST(4, "原子能力设备下线了"),

    GET_DEVICE_LIST(5, "获取原子能力列表"),

    SCENE_EXCLUSIVE_STATE_CHANGED(6, "场景互斥状态变化"),

    ABILITY_REQUIRE_STATE_CHANGED(7, "原子能力依赖状态变化"),

    ABILITY_CLICK_CHECK_CROSS_FORBIDDEN(8, "原子能力不可跨端"),

    ABILITY_CLICK_CHECK_CANNOT_SELECT(9, "原子能力不可选"),

    ABILITY_CLICK_CHECK_NOT_AVAI(10, "选中的原子能力没有过可用性检查"),

    ABILITY_CLICK_CHECK_HIGH_LEVEL_ACTION(11, "选择了高级执行"),

    ABILITY_CLICK_CHECK_NO_PARAM(12, "选择的原子能力没有参数"),

    ABILITY_CLICK_CHECK_PASS(13, "选择的原子能力检查通过"),
}
