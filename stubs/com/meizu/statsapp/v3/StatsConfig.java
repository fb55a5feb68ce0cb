/* Stand-in for the usage-statistics SDK's start-up settings (see StatsProxy). */
package com.meizu.statsapp.v3;

public class StatsConfig {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
