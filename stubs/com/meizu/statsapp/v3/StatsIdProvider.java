/*
 * Stand-in for the usage-statistics SDK's id hook (see StatsProxy): the app supplies the values
 * that the SDK would read itself, by kind (2: the device id).
 */
package com.meizu.statsapp.v3;

public final class StatsIdProvider {
    public interface Provider {
        String provide(int flag);
    }

    private static volatile Provider sProvider;

    private StatsIdProvider() {
    }

    public static void setIdProvider(Provider provider) {
        sProvider = provider;
    }

    /** The value of this kind from the app's provider, null when none is set or it has none. */
    public static String get(int flag) {
        Provider provider = sProvider;
        return provider == null ? null : provider.provide(flag);
    }
}
