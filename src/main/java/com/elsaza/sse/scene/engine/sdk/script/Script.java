/*
 * Script entity for one rule of a scene: its siddhi statement, default values sent to devices,
 * frequency limits, dependencies and action counts. Its id joins the scene id and script id with
 * an underscore. The track helpers build an event map, add script_id and script_name, and pass it
 * to the tracker on the attached AppHolder, so appHolder must be set before any track call.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import com.elsaza.sse.scene.engine.sdk.AppHolder;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * 脚本实体
 */
@Data
public class Script {
    private final static String PROP_PREFIX = "#xj-prop";

    //剧本id
    private String sceneId;

    //脚本id
    private String scriptId;

    //脚本名称
    private String name;

    //脚本描述
    private String des;

    //脚本siddhi语句
    private String siddhi;

    //下发设备的属性
    private Map<String, Object> defaultValue;

    //触发限定的类型
    private Integer frequencyType = 1;

    //频率限制说明
    private String frequency;

    private Integer frequencyDay;

    private Integer frequencyNum;

    //脚本需要检查条件的主条件脚本id
    private Set<Integer> depends;

    //脚本需要执行的actionNum
    private Integer actionNum;

    //逻辑所需要执行的次数
    private Integer logicNum;

    //脚本执行类型
    private int executeType;

    private AppHolder appHolder;

    /**
     * Example: sceneId "s1" and scriptId "7" give "s1_7"; a null part appears as the text "null".
     */
    public String getId() {
        return sceneId + "_" + scriptId;
    }

    @Override
    public String toString() {
        return "Script(sceneId=" + this.getSceneId() + ", scriptId=" + this.getScriptId() + ", name=" + this.getName() + ", des=" + this.getDes() + ", siddhi=" + this.getSiddhi() + ", defaultValue=" + this.getDefaultValue() + ", frequencyType=" + this.getFrequencyType() + ", frequency=" + this.getFrequency() + ", frequencyDay=" + this.getFrequencyDay() + ", frequencyNum=" + this.getFrequencyNum() + ", depends=" + this.getDepends() + ", actionNum=" + this.getActionNum() + ", logicNum=" + this.getLogicNum() + ", executeType=" + this.getExecuteType() + ", appHolder=" + this.getAppHolder() + ")";
    }

    /**
     * Mutates the caller's map: script_id and script_name overwrite any keys of the same name
     * already in it.
     */
    public void track(String eventType, Map<String, Object> map) {
        map.put("script_id", scriptId);
        map.put("script_name", name);
        appHolder.TRACK.track(eventType, map);
    }

    public void trackActionSuccess(String index) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("action_id", index);
        track("script_action_success", map);
    }

    public void trackCacheScript(String state) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("state", state);
        track("script_cache_state", map);
    }

    /**
     * err_type is stored as the TrackErrorType value itself, not converted to a string.
     */
    public void trackLoadError(TrackErrorType type, String errInfo) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("err_type", type);
        map.put("err_info", errInfo);
        track("script_load_failure", map);
    }
}
