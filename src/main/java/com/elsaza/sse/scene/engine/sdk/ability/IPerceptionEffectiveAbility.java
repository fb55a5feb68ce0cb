package com.elsaza.sse.scene.engine.sdk.ability;

/**
 * 感知有效性判断接口
 */
public interface IPerceptionEffectiveAbility extends IAbility {


    /**
     * 查询是否符合脚本逻辑
     */
    Object query(AbilityScriptInfo scriptInfo, String params);

}
