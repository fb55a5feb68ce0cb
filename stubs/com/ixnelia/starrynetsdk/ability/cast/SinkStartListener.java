// Stand-in for the interconnect SDK's cast sink start callback.
package com.ixnelia.starrynetsdk.ability.cast;

public interface SinkStartListener {
    void onSinkStart(String tag, int result);
}
