package com.alnovia.sceneengine.engine;

/** How a scene's condition and action lists are shown: read-only or for editing. */
public enum SceneUIShowType {
    SHOW(0),
    EDIT(1);

    private final int type;

    SceneUIShowType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
