// Stand-in for the interconnect SDK's cast sink state callback.
package com.ixnelia.starrynetsdk.ability.cast;

public interface SinkListener {
    void onSinkStateChanged(String tag, int state);
}
