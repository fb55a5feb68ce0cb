/*
 * Turns each SDK device into a LinkDevice through the device factory current at that event. It
 * forwards connection, bond, failure and auth events to one DeviceStatusCallback. A null device
 * stays null and never reaches the factory.
 */
package flyme.link.starry;

import com.alnovia.link.LinkDevice;
import com.alnovia.link.LinkDeviceManager;
import com.alnovia.link.callback.DeviceStatusCallback;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.device.connection.ConnectionListener;

/**
 * Hands SDK connection, bond and auth events on to a DeviceStatusCallback: each state change
 * goes to both forms, the new state alone and the previous state with the new one.
 */
final class DeviceConnectionAdapter implements ConnectionListener {
    private final DeviceStatusCallback callback;

    DeviceConnectionAdapter(DeviceStatusCallback callback) {
        this.callback = callback;
    }

    private static LinkDevice wrap(StarryDevice device) {
        // The factory is fetched on every call, and a result that is not a LinkDevice fails the
        // cast.
        return device == null ? null : (LinkDevice) LinkDeviceManager.getDeviceFactory().make(device);
    }

    @Override
    public void onConnectStateChange(StarryDevice device, int preState, int newState) {
        LinkDevice linkDevice = wrap(device);
        // The device is wrapped once, so both forms receive the same LinkDevice, and the
        // single-state form runs first.
        callback.onConnectStateChange(linkDevice, newState);
        callback.onConnectStateChange(linkDevice, preState, newState);
    }

    @Override
    public void onBondStateChange(StarryDevice device, int preState, int newState) {
        LinkDevice linkDevice = wrap(device);
        callback.onBondStateChange(linkDevice, newState);
        callback.onBondStateChange(linkDevice, preState, newState);
    }

    @Override
    public void onConnectFail(int code, StarryDevice device, int cause) {
        callback.onConnectFail(code, wrap(device), cause);
    }

    @Override
    public void onAuthMessage(StarryDevice device, byte[] data) {
        // The auth bytes are handed on as the same array.
        callback.onAuthMessage(wrap(device), data);
    }
}
