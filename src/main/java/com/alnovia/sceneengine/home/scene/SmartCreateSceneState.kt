/*
 * Lists the states of the custom scene creation page, each with a Chinese description in des. The
 * entries cover adding, updating and removing trigger conditions, effective conditions and
 * actions, along with their count limits and confirmations. They also cover save button
 * availability, scene creation results, name check outcomes and how the run-before-ask option is
 * shown.
 */
package com.alnovia.sceneengine.home.scene

/**
 * 智能自定义创建场景页状态
 *
 */
enum class SmartCreateSceneState(val des: String) {
    /**
     * Declaration order sets each entry's ordinal, so inserting an entry here shifts the ordinals
     * of every entry after it.
     */
    ADD_TRIGGER_SUCCESS("添加触发条件成功"),
    ADD_TRIGGER_LIMIT("添加触发条件受限个数"),
    ADD_TRIGGER("添加触发条件"),
    REMOVE_TRIGGER_CONFIRM("删除触发条件二次确认"),
    REMOVE_TRIGGER_SUCCESS("删除触发条件成功"),
    ADD_EFFECTIVE_SUCCESS("添加生效条件成功"),
    UPDATE_CONDITION_SUCCESS("更新条件成功"),
    ADD_EFFECTIVE_LIMIT("添加生效条件受限个数"),
    ADD_EFFECTIVE("添加生效条件"),
    REMOVE_EFFECTIVE_SUCCESS("删除生效条件成功"),
    ADD_ACTION_SUCCESS("添加执行动作成功"),
    UPDATE_ACTION_SUCCESS("更新执行动作成功"),
    ADD_ACTION_GROUP_LIMIT("添加执行动作组受限个数"),
    ADD_ACTION_EFFECTIVE_LIMIT("添加执行动作的生效条件受限个数"),
    ADD_ACTION_GROUP("添加执行动作组"),
    ADD_ACTION_EFFECTIVE("添加执行动作的生效条件"),
    ADD_ACTION_EFFECTIVE_SUCCESS("添加执行动作的生效条件成功"),
    REMOVE_ACTION_CONFIRM("删除执行动作二次确认"),
    REMOVE_ACTION_SUCCESS("删除执行动作成功"),
    EXIT_PAGE_SUCCESS("退出界面成功"),
    EXIT_PAGE_CONFIRM("退出界面二次确认"),
    SAVE_CONFIRM_ENABLE_STATE("保存按钮状态可用"),
    SAVE_CONFIRM_DISABLE_STATE_NO_CONDITION("保存按钮状态不可用，无条件"),
    SAVE_CONFIRM_DISABLE_STATE_NO_ACTION("保存按钮状态不可用，无执行动作"),
    SAVE_CONFIRM_DISABLE_NAME_INVALID("保存按钮状态不可用，场景名称不规范"),
    CREATE_SCENE_FAILED("创建场景失败"),
    CREATE_SCENE_SUCCESS("创建场景成功"),
    CREATE_SCENE_TIMEOUT("创建场景超时"),
    CREATE_SCENE_NO_NETWORK("创建场景无网络"),
    NAME_TOO_SHOR("场景名称过短"),
    NAME_EMPTY("场景名称为空"),
    NAME_TOO_LONG("场景名称过长"),
    NAME_INVALID_LETTER("场景名称不合法字符"),
    NAME_CHECK_NO_NETWORK("场景名称不合法检测无网络"),
    NAME_INVALID("场景名称不合法"),
    NAME_ALREADY_EXIST("场景名称重复"),
    NAME_VALID("场景名称可用"),
    NAME_VALID_AUTO_GENERATE("场景名称可用，AI自动生成"),
    /**
     * Has the same des as NAME_VALID, so the description alone cannot tell these two states apart.
     */
    NAME_CHECK_PASS("场景名称可用"),
    EXECUTE_TYPE_CONFIG_CHECK("运行前询问状态根据配置变化 check"),
    EXECUTE_TYPE_CONFIG_FORCE_CHECK("运行前询问状态根据配置变化 强制check"),
    EXECUTE_TYPE_CONFIG_NOT_CHECK("运行前询问状态根据配置变化 not check"),
    EXECUTE_TYPE_CONFIG_NOT_SHOW("运行前询问状态UI不展示"),
    RUN_FAILED("运行失败"),
    ADD_ACTION_TRUE_LIMIT("添加执行就执行动作受限个数"),
    ADD_TRUE_ACTION("添加就执行执行动作"),
    ADD_FALSE_ACTION_LIMIT("添加否则执行动作受限个数"),
    ADD_FALSE_ACTION("添加否则执行动作")
}
