// Stand-in for the interconnect SDK's connector (com.ixnelia.starrynetsdk.device.connection.DevicesConnector).
// Keeps the service's connections (one bit per link type: 1 BLE, 2 P2P, 4 AP, 8 BR) and bonds in this process,
// for the devices in StarryNet's devicesInRange, and reports each change to the registered listeners.
package com.ixnelia.starrynetsdk.device.connection;

import android.text.TextUtils;

import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.StarryNet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DevicesConnector {
    public static final int ERROR_NOT_CONNECTABLE = 102003;
    private static final int BONDED = 4;
    private static final Map<String, Integer> STATES = new ConcurrentHashMap<>();
    private static final Set<String> BONDS = ConcurrentHashMap.newKeySet();
    private static final List<ConnectionListener> GLOBAL = new CopyOnWriteArrayList<>();
    private static final Map<ConnectionListener, String> PER_DEVICE = new ConcurrentHashMap<>();

    /** The connection bits that the service holds for the device (0: none). */
    public static int stateOf(String deviceId) {
        Integer state = STATES.get(deviceId);
        return state == null ? 0 : state;
    }

    private static StarryDevice inRange(String deviceId) {
        return deviceId == null ? null : StarryNet.getInstance().devicesInRange.get(deviceId);
    }

    private static List<ConnectionListener> listenersFor(String deviceId) {
        List<ConnectionListener> result = new ArrayList<>(GLOBAL);
        for (Map.Entry<ConnectionListener, String> entry : PER_DEVICE.entrySet()) {
            if (entry.getValue().equals(deviceId)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    private int setState(String deviceId, int state) {
        StarryDevice device = inRange(deviceId);
        if (device == null) {
            for (ConnectionListener listener : listenersFor(deviceId)) {
                listener.onConnectFail(ERROR_NOT_CONNECTABLE, null, 0);
            }
            return -1;
        }
        int preState = stateOf(deviceId);
        if (state == 0) {
            STATES.remove(deviceId);
        } else {
            STATES.put(deviceId, state);
        }
        for (ConnectionListener listener : listenersFor(deviceId)) {
            listener.onConnectStateChange(device, preState, state);
        }
        return 0;
    }

    public int connect(String deviceId, int type) {
        return setState(deviceId, stateOf(deviceId) | type);
    }

    public int disconnect(String deviceId, int type) {
        return setState(deviceId, stateOf(deviceId) & ~type);
    }

    public int disconnectDevice(String deviceId) {
        return setState(deviceId, 0);
    }

    public int getConnectionState(String deviceId) {
        return stateOf(deviceId);
    }

    public boolean checkConnectionState(int state, int type) {
        return (state & type) != 0;
    }

    public boolean isConnected(String deviceId) {
        return stateOf(deviceId) != 0;
    }

    public boolean isEnhanceConnection(String deviceId) {
        return (stateOf(deviceId) & 2) != 0;
    }

    public int getDeviceConnectable(String deviceId) {
        return inRange(deviceId) != null ? 0 : ERROR_NOT_CONNECTABLE;
    }

    public StarryDevice getSelfDevice() {
        return StarryNet.getInstance().getSelfDevice();
    }

    public StarryDevice getConnectedDevice(String deviceId) {
        return isConnected(deviceId) ? inRange(deviceId) : null;
    }

    public List<StarryDevice> getConnectedDevices() {
        List<StarryDevice> result = new ArrayList<>();
        for (String id : STATES.keySet()) {
            StarryDevice device = inRange(id);
            if (device != null) {
                result.add(device);
            }
        }
        return result;
    }

    public List<StarryDevice> getBondedDevices() {
        List<StarryDevice> result = new ArrayList<>();
        for (String id : BONDS) {
            StarryDevice device = inRange(id);
            if (device != null) {
                result.add(device);
            }
        }
        return result;
    }

    public boolean isBonded(String deviceId) {
        return BONDS.contains(deviceId);
    }

    private int setBond(String deviceId, boolean bonded) {
        StarryDevice device = inRange(deviceId);
        if (device == null) {
            return -1;
        }
        int preState = isBonded(deviceId) ? BONDED : 0;
        if (bonded) {
            BONDS.add(deviceId);
        } else {
            BONDS.remove(deviceId);
        }
        for (ConnectionListener listener : listenersFor(deviceId)) {
            listener.onBondStateChange(device, preState, bonded ? BONDED : 0);
        }
        return 0;
    }

    public int createBond(String deviceId) {
        return setBond(deviceId, true);
    }

    public int removeBond(String deviceId) {
        return setBond(deviceId, false);
    }

    public int requestAuth(String deviceId, byte[] data) {
        StarryDevice device = inRange(deviceId);
        if (device == null) {
            return -1;
        }
        for (ConnectionListener listener : listenersFor(deviceId)) {
            listener.onAuthMessage(device, data);
        }
        return 0;
    }

    public int cancelAuth(String deviceId) {
        return inRange(deviceId) != null ? 0 : -1;
    }

    /** 0 is the device name, 5 the model id; the stand-in holds no other details. */
    public String getDeviceInfo(String deviceId, int type) {
        StarryDevice device = TextUtils.equals(deviceId, getSelfDevice().getId()) ? getSelfDevice() : inRange(deviceId);
        if (device == null) {
            return "";
        }
        switch (type) {
            case 0: return device.getName();
            case 5: return device.getModelName();
            default: return "";
        }
    }

    public List<String> getSupportAbility(String deviceId) {
        return inRange(deviceId) != null ? List.of("relay", "cast", "http") : Collections.emptyList();
    }

    public int registerConnectionListener(ConnectionListener listener) {
        GLOBAL.add(listener);
        return 0;
    }

    public int registerConnectionListener(String deviceId, ConnectionListener listener) {
        PER_DEVICE.put(listener, deviceId);
        return 0;
    }

    public int unRegisterConnectionListener(ConnectionListener listener) {
        return GLOBAL.remove(listener) ? 0 : -1;
    }

    public int unRegisterConnectionListener(String deviceId, ConnectionListener listener) {
        return PER_DEVICE.remove(listener, deviceId) ? 0 : -1;
    }
}
