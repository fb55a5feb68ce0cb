/*
 * Fluent builder for Script: each setter stores its value and returns the builder, and build()
 * copies the values into a new Script. build() requires sceneId, scriptId, name, siddhi and a
 * frequency builder, so frequency(...) or noFrequency() must be called before it. The nested
 * FrequencyBuilder holds the four frequency fields that build() copies across. appHolder, depends
 * and logicNum are never set here, so a built Script leaves them null until set elsewhere.
 */
package com.elsaza.sse.scene.engine.sdk.script;

import com.google.common.base.Preconditions;

import java.util.Map;

public class ScriptBuilder {
    private String sceneId;
    private String scriptId;
    private String name;
    private String des;
    private String siddhi;
    private Map<String, Object> defaultValue;
    private int executeType;
    private int actionNum;
    private FrequencyBuilder frequencyBuilder;

    public ScriptBuilder actionNum(int actionNum) {
        this.actionNum = actionNum;
        return this;
    }

    /**
     * Each failed Preconditions check throws IllegalArgumentException before any Script is
     * created; des and defaultValue may stay null.
     */
    public Script build() {
        Preconditions.checkArgument(sceneId != null);
        Preconditions.checkArgument(scriptId != null);
        Preconditions.checkArgument(name != null);
        Preconditions.checkArgument(siddhi != null);
        Preconditions.checkArgument(frequencyBuilder != null);

        Script script = new Script();
        script.setSceneId(sceneId);
        script.setScriptId(scriptId);
        script.setName(name);
        script.setDes(des);
        script.setSiddhi(siddhi);
        script.setDefaultValue(defaultValue);
        // actionNum and executeType are primitives here, so if they are never set the Script
        // receives 0.
        script.setActionNum(actionNum);
        script.setExecuteType(executeType);

        // The frequency fields are read directly from the nested builder; frequencyType is 1
        // unless frequencyType(...) changed it.
        script.setFrequencyType(frequencyBuilder.frequencyType);
        script.setFrequency(frequencyBuilder.frequency);
        script.setFrequencyNum(frequencyBuilder.frequencyNum);
        script.setFrequencyDay(frequencyBuilder.frequencyDay);
        return script;
    }

    public ScriptBuilder defaultValue(Map<String, Object> defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public ScriptBuilder des(String des) {
        this.des = des;
        return this;
    }

    public ScriptBuilder executeType(int executeType) {
        this.executeType = executeType;
        return this;
    }

    public ScriptBuilder frequency(FrequencyBuilder frequencyBuilder) {
        this.frequencyBuilder = frequencyBuilder;
        return this;
    }

    public ScriptBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Replaces any FrequencyBuilder set earlier with one of type 1 and all other frequency fields
     * null.
     */
    public ScriptBuilder noFrequency() {
        this.frequencyBuilder = FrequencyBuilder.noFrequency();
        return this;
    }

    public ScriptBuilder sceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public ScriptBuilder scriptId(String scriptId) {
        this.scriptId = scriptId;
        return this;
    }

    public ScriptBuilder siddhi(String siddhi) {
        this.siddhi = siddhi;
        return this;
    }

    public static ScriptBuilder builder() {
        return new ScriptBuilder();
    }

    /**
     * actionNum is unboxed when passed to actionNum(int), so a null value throws
     * NullPointerException; a null id, name or siddhi fails in build().
     */
    public static Script buildValidNoFrequencyScript(String sceneId, String scriptId, String name, Integer actionNum, String siddhi) {
        Script script = builder().sceneId(sceneId)
                .scriptId(scriptId)
                .name(name)
                .actionNum(actionNum)
                .siddhi(siddhi)
                .noFrequency()
                .build();
        return script;
    }

    public static class FrequencyBuilder {
        private Integer frequencyType = 1;
        private String frequency;
        private Integer frequencyDay;
        private Integer frequencyNum;

        /**
         * Type 1 is also the field's default, so this gives the same state as a fresh
         * FrequencyBuilder.
         */
        public static FrequencyBuilder noFrequency() {
            return new FrequencyBuilder().frequencyType(1);
        }

        public FrequencyBuilder frequency(String frequency) {
            this.frequency = frequency;
            return this;
        }

        public FrequencyBuilder frequencyDay(Integer day) {
            this.frequencyDay = day;
            return this;
        }

        public FrequencyBuilder frequencyNum(Integer num) {
            this.frequencyNum = num;
            return this;
        }

        public FrequencyBuilder frequencyType(Integer type) {
            this.frequencyType = type;
            return this;
        }
    }
}
