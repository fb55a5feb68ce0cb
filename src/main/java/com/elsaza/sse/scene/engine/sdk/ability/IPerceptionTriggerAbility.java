/*
 * Lets an ability push value changes: callers register a callback and later unregister that same
 * object.
 */
package com.elsaza.sse.scene.engine.sdk.ability;

/**
 * 感知触发接口
 *  Trigger
 */
public interface IPerceptionTriggerAbility extends IAbility {

    /**
     * 注册值改变回调
     */
    void registerCallback(AbilityValueChangeCallback callback);

    void unRegisterCallback(AbilityValueChangeCallback callback);

}
