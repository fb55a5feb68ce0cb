/*
 * Builds the SDK's SourceDisplayConfig once from width, height and density dpi and returns that
 * same instance on each call; toString embeds the wrapped config's own text.
 */
package com.alnovia.link.cast;

import com.ixnelia.starrynetsdk.ability.cast.SourceDisplayConfig;

/**
 * Wraps the SDK source display settings that startDisplay hands on.
 */
public class LinkSourceDisplayConfig {
    private final SourceDisplayConfig mSourceDisplayConfig;

    /**
     * Values go straight to the SDK constructor; nothing is checked here.
     */
    public LinkSourceDisplayConfig(int width, int height, int densityDpi) {
        mSourceDisplayConfig = new SourceDisplayConfig(width, height, densityDpi);
    }

    public SourceDisplayConfig getSourceDisplayConfig() {
        return mSourceDisplayConfig;
    }

    @Override
    public String toString() {
        return "LinkSourceDisplayConfig{" + mSourceDisplayConfig + "}";
    }
}
