/*
 * Plain data describing which script run and which device an ability call belongs to; the string
 * fields start empty rather than null, and deviceTypeId starts at 0.
 */
package com.elsaza.sse.scene.engine.sdk.ability;

public class AbilityScriptInfo {

    public String sceneId = "";

    public String scriptId = "";

    public String channelCode = "";

    public String deviceBrand = "";

    public String deviceModel = "";

    public String deviceId = "";

    public int deviceTypeId;

    public String crossDevId = "";

    public String flowId = "";

    public String sessionId = "";

    public String packId = "";
}
