package com.alnovia.sceneengine.assistant.ui.view;

import android.graphics.drawable.Drawable;

/** An app's icon in the icon picker: its package, whether it is the app's clone, and the icon. */
public class PkgDrawable {
    private final String pkg;
    private final boolean isClone;
    private final Drawable drawable;

    public PkgDrawable(String pkg, boolean isClone, Drawable drawable) {
        this.pkg = pkg;
        this.isClone = isClone;
        this.drawable = drawable;
    }

    public String getPkg() {
        return pkg;
    }

    public boolean isClone() {
        return isClone;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
