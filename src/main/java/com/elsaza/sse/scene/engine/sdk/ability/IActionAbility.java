package com.elsaza.sse.scene.engine.sdk.ability;

/**
 * 执行能力接口
 *
 */
public interface IActionAbility extends IAbility {

    /**
     * 执行动作
     * @param scriptInfo 脚本
     * @param params json传入参数
     */
    void action(AbilityScriptInfo scriptInfo, String params);


}
