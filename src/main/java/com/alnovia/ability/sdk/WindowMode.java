package com.alnovia.ability.sdk;

/**
 * How a page the ability opens is shown; the modes are the two values AtomicAbility.setWindowMode
 * accepts.
 */
public enum WindowMode {
    WINDOW(1),
    FULL_SCREEN(-2);

    private final int mMode;

    WindowMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }
}
