package com.alnovia.sceneengine.engine;

/** Whether a picker takes one item or several (the conf params' multiSelect). */
public enum MultiSelectType {
    SINGLE(0),
    MULTI(1);

    private final int type;

    MultiSelectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
