/*
 * Handed to a trigger ability at registration; it carries the owning script's info and params
 * string, and subclasses override onValueChanged to react to each new value.
 */
package com.elsaza.sse.scene.engine.sdk.ability;

public class AbilityValueChangeCallback {
    public AbilityScriptInfo scriptInfo;

    public String params;

    public boolean isAlwaysDispatch = true;

    public AbilityValueChangeCallback(AbilityScriptInfo scriptInfo, String params) {
        this.scriptInfo = scriptInfo;
        this.params = params;
    }

    public AbilityScriptInfo getAbilityScriptInfo() {
        return scriptInfo;
    }

    /**
     * 值改变回调
     *
     * @param param 改变后的值
     */
    public void onValueChanged(Object param) {
    }

}
