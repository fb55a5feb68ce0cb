/*
 * Filters SDK discovery results through StarryDeviceFilter, wraps the accepted devices with the
 * current device factory and forwards found, lost, connect-request, error and timeout events to
 * one LinkDiscoverListener. Only found devices are filtered, while lost and connect-request
 * devices are wrapped without a check.
 */
package flyme.link.starry;

import android.os.Bundle;

import com.alnovia.link.LinkDevice;
import com.alnovia.link.LinkDeviceManager;
import com.alnovia.link.callback.LinkDiscoverListener;
import com.alnovia.link.connection.LinkStConstant;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.device.discovery.DiscoveryListener;

/**
 * Hands SDK discovery results on as LinkDevices made by the current device factory. A found
 * device is reported through onDeviceFound and, with its connect status, onFastFound.
 */
final class DeviceSearcherAbilityAdapter implements DiscoveryListener {
    private final LinkDiscoverListener listener;

    DeviceSearcherAbilityAdapter(LinkDiscoverListener listener) {
        this.listener = listener;
    }

    private static LinkDevice wrap(StarryDevice device) {
        // Unlike the connection adapter's wrap, this one has no null check, so a null device
        // reaches the factory.
        return (LinkDevice) LinkDeviceManager.getDeviceFactory().make(device);
    }

    @Override
    public void onDeviceFound(StarryDevice device, Bundle extras) {
        // A device with no id, or with a type other than starry or ICCOA, is dropped before either
        // found callback.
        if (!StarryDeviceFilter.isSupported(device)) {
            return;
        }
        LinkDevice linkDevice = wrap(device);
        listener.onDeviceFound(linkDevice, extras);
        // Missing extras give a connect status of 0, and so do extras without the key, since 0 is
        // the default of Bundle.getInt.
        listener.onFastFound(linkDevice, extras == null ? 0 : extras.getInt(LinkStConstant.DEVICE_FOUND_BUNDLE_CONNECT_STATUS));
    }

    @Override
    public void onDeviceLose(StarryDevice device) {
        listener.onDeviceLose(wrap(device));
    }

    @Override
    public void onDeviceRequestConnect(StarryDevice device, byte[] data) {
        listener.onDeviceRequestConnect(wrap(device), data);
    }

    @Override
    public void onError(int errorCode) {
        listener.onError(errorCode);
    }

    @Override
    public void onTimeout() {
        listener.onTimeout();
    }
}
