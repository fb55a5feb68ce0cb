// Stand-in for the interconnect SDK's relay (messages to the same app on a connected device). The peer app is
// the relay listeners registered in this process: a message to a connected device goes, on the relay's own
// thread, to each listener whose id and unite codes match it, and the sender gets the delivery result.
package com.ixnelia.starrynetsdk.ability.relay;

import android.content.Context;

import com.ixnelia.starrynetsdk.StarryNet;
import com.ixnelia.starrynetsdk.api.Ability;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RelayAbility extends Ability {
    private static final ExecutorService RELAY = Executors.newSingleThreadExecutor();
    private static final Map<RelayListener, Object[]> LISTENERS = new ConcurrentHashMap<>();

    public RelayAbility(Context context) {
    }

    public void registerRelayListener(RelayListener listener, int listenerId, String[] uniteCodes) {
        LISTENERS.put(listener, new Object[]{listenerId, Arrays.asList(uniteCodes)});
    }

    public void unregisterRelayListener(RelayListener listener) {
        LISTENERS.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private static boolean matches(Object[] registration, RelayBean bean) {
        List<String> codes = (List<String>) registration[1];
        boolean idOk = bean.listenerId < 0 || bean.listenerId == (int) registration[0];
        boolean codeOk = codes.isEmpty()
                || (bean.targetUniteCode == null && bean.targetUniteCodeList == null)
                || codes.contains(bean.targetUniteCode)
                || (bean.targetUniteCodeList != null && bean.targetUniteCodeList.stream().anyMatch(codes::contains));
        return idOk && codeOk;
    }

    private static int deliver(RelayBean bean) {
        if (bean.targetDeviceId == null || DevicesConnector.stateOf(bean.targetDeviceId) == 0) {
            return -1;
        }
        String from = StarryNet.getInstance().getSelfDevice().getId();
        for (Map.Entry<RelayListener, Object[]> entry : LISTENERS.entrySet()) {
            if (matches(entry.getValue(), bean)) {
                entry.getKey().onReceive(from, bean.data);
            }
        }
        return 0;
    }

    public void relay(RelayBean bean, RelayCallback callback) {
        RELAY.execute(() -> {
            int code = deliver(bean);
            if (callback != null) {
                callback.onRelayResult(code);
            }
        });
    }

    public void startRemote(RelayBean bean) {
        RELAY.execute(() -> deliver(bean));
    }
}
