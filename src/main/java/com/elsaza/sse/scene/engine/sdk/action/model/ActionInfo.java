/*
 * One action to run: the ability id, its parameter string, its script info and an order value;
 * compareTo sorts ascending by order, so lower values run earlier within a group.
 */
package com.elsaza.sse.scene.engine.sdk.action.model;

import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo;

import lombok.Data;

/**
 * Action按优先级排序
 *
 */
@Data
public class ActionInfo implements Comparable<ActionInfo>{

    private String abilityId;

    private Integer order;

    private String param;

    private AbilityScriptInfo scriptInfo;

    public ActionInfo(String abilityId, String param, Integer order, AbilityScriptInfo scriptInfo) {
        this.abilityId = abilityId;
        this.param = param;
        this.order = order;
        this.scriptInfo = scriptInfo;
    }

    /**
     * Both order values are unboxed, so a null order throws NullPointerException; for example,
     * order 1 against 2 returns -1, and equal orders return 0.
     */
    @Override
    public int compareTo(ActionInfo actionInfo) {
        if (this.order > actionInfo.order) {
            return 1;
        } else if (this.order < actionInfo.order) {
            return -1;
        } else {
            return 0;
        }
    }
}
