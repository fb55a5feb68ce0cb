// Stand-in for the interconnect SDK's cast source display settings.
package com.ixnelia.starrynetsdk.ability.cast;

public class SourceDisplayConfig {
    public final int width, height, densityDpi;

    public SourceDisplayConfig(int width, int height, int densityDpi) {
        this.width = width;
        this.height = height;
        this.densityDpi = densityDpi;
    }

    @Override
    public String toString() {
        return "SourceDisplayConfig{" + width + "x" + height + "@" + densityDpi + "}";
    }
}
