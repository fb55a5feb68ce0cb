// Stand-in for the interconnect SDK's relay message (com.ixnelia.starrynetsdk.ability.relay.RelayBean).
package com.ixnelia.starrynetsdk.ability.relay;

import java.util.List;

public class RelayBean {
    public String targetDeviceId, targetUniteCode, host;
    public List<String> targetUniteCodeList;
    public byte[] data;
    public int listenerId = -1;
    public int type;

    public static RelayBean obtain() { return new RelayBean(); }

    public void setTargetDeviceId(String v) { targetDeviceId = v; }
    public void setTargetUniteCode(String v) { targetUniteCode = v; }
    public void setTargetUniteCodeList(List<String> v) { targetUniteCodeList = v; }
    public void setHost(String v) { host = v; }
    public void setData(byte[] v) { data = v; }
    public void setListenerId(int v) { listenerId = v; }
    public void setType(int v) { type = v; }
}
