/*
 * One remote control ability, pairing an ability name with a command id; toString prints it as
 * JSON via Gson.
 */
package com.alnovia.sdk.dck.bean;

import com.google.gson.Gson;

/**
 * 远控能力（一条远控功能）的实体类
 */
public class RemoteCtrlCapability {
    private String functionId;
    private String abilityName;
    private String commandId;

    /**
     * functionId is not set here, so after construction getFunctionId returns null and toString
     * leaves that field out.
     */
    public RemoteCtrlCapability(String abilityName, String commandId) {
        this.abilityName = abilityName;
        this.commandId = commandId;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public String getCommandId() {
        return commandId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
