/*
 * Maps the generic link interface onto the StarryNet SDK. Most methods validate their arguments,
 * obtain an SDK object, forward the call, then log and return the SDK's int result, with -1
 * meaning the call was not forwarded. Device-level work goes to a lazily created DevicesDiscoverer
 * (advertising, discovery, connect requests) or DevicesConnector (connections, bonding, device
 * queries). Cast, relay and virtual-device work goes to the ability object inside a LinkHandle,
 * chosen by the handle's runtime type. Caller listeners are wrapped in SDK adapters, and
 * listenerRecords keeps each pairing so an unregister call can pass the SDK the same adapter it
 * was given.
 */
package flyme.link.starry;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import app.link.LinkApi;
import com.alnovia.link.log.LinkLog;

import com.alnovia.link.LinkDevice;
import com.alnovia.link.LinkDeviceManager;
import com.alnovia.link.callback.DeviceStatusCallback;
import com.alnovia.link.callback.LinkDiscoverListener;
import com.alnovia.link.callback.LinkDisplayListener;
import com.alnovia.link.callback.LinkHttpListener;
import com.alnovia.link.callback.LinkInstallListener;
import com.alnovia.link.callback.LinkShareListener;
import com.alnovia.link.callback.LinkSinkListener;
import com.alnovia.link.callback.LinkSinkStartListener;
import com.alnovia.link.callback.LinkVirtualDeviceEventListener;
import com.alnovia.link.callback.MessageListener;
import com.alnovia.link.callback.MsgRetListener;
import com.alnovia.link.cast.CastSinkVirtualDeviceHandle;
import com.alnovia.link.cast.CastSourceVirtualDeviceHandle;
import com.alnovia.link.cast.LinkCastSinkHandle;
import com.alnovia.link.cast.LinkCastSourceHandle;
import com.alnovia.link.cast.LinkSinkDisplayConfig;
import com.alnovia.link.cast.LinkSourceDisplayConfig;
import com.alnovia.link.connection.LinkDiscoveryFilter;
import com.alnovia.link.connection.LinkDiscoverySettings;
import com.alnovia.link.foundation.LinkHandle;
import com.alnovia.link.internal.PduProtos;
import com.alnovia.link.msg.MsgHandle;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.InstallListener;
import com.ixnelia.starrynetsdk.StarryNet;
import com.ixnelia.starrynetsdk.ability.cast.CastSinkAbility;
import com.ixnelia.starrynetsdk.ability.cast.CastSinkVirtualDeviceAbility;
import com.ixnelia.starrynetsdk.ability.cast.CastSourceAbility;
import com.ixnelia.starrynetsdk.ability.cast.CastSourceVirtualDeviceAbility;
import com.ixnelia.starrynetsdk.ability.cast.DisplayListener;
import com.ixnelia.starrynetsdk.ability.cast.SinkAudioListener;
import com.ixnelia.starrynetsdk.ability.cast.SinkListener;
import com.ixnelia.starrynetsdk.ability.cast.SinkStartListener;
import com.ixnelia.starrynetsdk.ability.http.HttpAbility;
import com.ixnelia.starrynetsdk.ability.http.HttpListener;
import com.ixnelia.starrynetsdk.ability.relay.RelayAbility;
import com.ixnelia.starrynetsdk.ability.relay.RelayBean;
import com.ixnelia.starrynetsdk.ability.relay.RelayListener;
import com.ixnelia.starrynetsdk.device.connection.DevicesConnector;
import com.ixnelia.starrynetsdk.device.discovery.DevicesDiscoverer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StarryLinkBridge implements LinkApi {

    // Pairs each caller listener with the SDK adapter registered for it
    public final List listenerRecords = new CopyOnWriteArrayList();

    /**
     * Null until the first getDevicesConnector call, then reused for every connection, bonding and
     * device query below.
     */
    public DevicesConnector connector;
    /**
     * Null until the first getDevicesDiscoverer call, then shared by discovery, advertising and
     * connect-request calls.
     */
    public DevicesDiscoverer discoverer;
    /**
     * Null until the first getHttpAbility call, then shared by the HTTP listener and remote-server
     * methods.
     */
    public HttpAbility httpAbility;

    /**
     * Set by initialize to the application-wide context, not the Application object passed in.
     */
    public Context context;

    /**
     * Installs the SDK singleton with the application before storing its context. isInstalled and
     * the lazy getters below read the install state that this call sets.
     */
    @Override
    public void initialize(Application app) {
        StarryNet.getInstance().install(app);
        this.context = app.getApplicationContext();
    }

    /**
     * Reads the same install flag that getDevicesConnector and getHttpAbility check, but those
     * getters only log it.
     */
    @Override
    public boolean isInstalled() {
        return StarryNet.getInstance().isInstalled();
    }

    /**
     * Rejects a listener that already has a record tied to InstallListenerAdapter. Otherwise it
     * wraps the listener, registers the wrapper with the SDK singleton, and records the pair so
     * the unregister call can pass back that exact wrapper.
     */
    @Override
    public void registerInstallListener(LinkInstallListener listener) {
        if (null != ListenerRecord.findByListener(listenerRecords, listener, InstallListenerAdapter.class)) {
            LinkLog.error("registerInstallListener listener has been registered: " + listener);
            return;
        }
        InstallListenerAdapter installListener = new InstallListenerAdapter(listener);
        StarryNet.getInstance().registerInstallListener(installListener);
        listenerRecords.add(new ListenerRecord(listener, installListener));
    }

    @Override
    public void unregisterInstallListener(LinkInstallListener listener) {
        // Looks up the record under the InstallListener type. If none is found, it logs and
        // returns without calling the SDK. The stored adapter is cast back and unregistered before
        // the record is dropped.
        ListenerRecord listenerRecord = ListenerRecord.findByListener(listenerRecords, listener, InstallListener.class);
        if (null == listenerRecord) {
            LinkLog.error("unregisterInstallListener listener is not registered: " + listener);
            return;
        }
        StarryNet.getInstance().unRegisterInstallListener((InstallListener) listenerRecord.getAdapter());
        listenerRecords.remove(listenerRecord);
    }

    /**
     * Passes the flag straight to the discoverer's interceptConnectProcess. Nothing is stored
     * here.
     */
    @Override
    public void setDebug(boolean debug) {
        DevicesDiscoverer discoverer = getDevicesDiscoverer();
        if (null == discoverer) {
            return;
        }
        LinkLog.info("interceptConnectProcess:" + debug);
        discoverer.interceptConnectProcess(debug);
    }

    /**
     * The returned value is the result of the discoverer's stopAdvertise, so each call also stops
     * advertising. -1 is kept only when no discoverer is available.
     */
    @Override
    public int getVersion() {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.stopAdvertise();
        }

        LinkLog.info("stopAdvertise, result=" + result);
        return result;
    }

    /**
     * Builds the discoverer on first use and returns the cached instance after that. Because the
     * field is assigned before the return, the result is never null.
     */
    public final DevicesDiscoverer getDevicesDiscoverer() {
        if (null == discoverer) {
            discoverer = new DevicesDiscoverer();
        }
        return discoverer;
    }

    /**
     * Lazily creates the connector the same way as getDevicesDiscoverer. The SDK install flag is
     * read only to log the connector when the SDK is not installed; the connector is returned in
     * both cases.
     */
    public final DevicesConnector getDevicesConnector() {
        boolean stIsInstalled = StarryNet.getInstance().isInstalled();
        if (null == connector) {
            connector = new DevicesConnector();
        }
        if (!stIsInstalled) {
            LinkLog.info("mDevicesConnector:" + connector + ",stIsInstalled:" + stIsInstalled);
        }
        return connector;
    }

    /**
     * Does nothing when either filter or listener is null. Each call wraps the listener in a new
     * DeviceSearcherAbilityAdapter, which is not added to listenerRecords. The SDK receives the
     * inner filter object taken from the LinkDiscoveryFilter.
     */
    @Override
    public void startDiscovery(LinkDiscoveryFilter filter, LinkDiscoverListener listener) {
        if (null != filter && null != listener) {
            DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
            if (null != devicesDiscoverer) {
                LinkLog.info("startDiscovery");
                DeviceSearcherAbilityAdapter discoverListener = new DeviceSearcherAbilityAdapter(listener);
                devicesDiscoverer.startDiscovery(filter.getDiscoveryFilter(), discoverListener);
            }
        }
    }

    /**
     * Follows the same path as startDiscovery, but settings must also be non-null. The SDK
     * settings object is taken from it both for the log line and for the call.
     */
    @Override
    public void startDiscoveryWithSettings(LinkDiscoveryFilter filter, LinkDiscoverySettings settings,
            LinkDiscoverListener listener) {
        if (null != filter && null != listener && null != settings) {
            DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
            if (null != devicesDiscoverer) {
                LinkLog.info("startDiscovery linkDiscoverySettings:" + settings.getLinkDiscoverySettings());
                DeviceSearcherAbilityAdapter discoverListener = new DeviceSearcherAbilityAdapter(listener);
                devicesDiscoverer.startDiscovery(filter.getDiscoveryFilter(), settings.getLinkDiscoverySettings(),
                        discoverListener);
            }
        }
    }

    /**
     * Returns the SDK's stop result, or -1 if no discoverer was available.
     */
    @Override
    public int stopDiscover() {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.stopDiscover();
        }
        LinkLog.info("stopDiscover, result=" + result);
        return result;
    }

    /**
     * The byte array goes to the SDK unchecked, so a null array is forwarded as is. This differs
     * from requestConnect, which stops on null data.
     */
    @Override
    public int setAdvertiseInfo(byte[] data) {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.setAdvertiseInfo(data);
        }
        LinkLog.info("setAdvertiseInfo, result=" + result);
        return result;
    }

    /**
     * Null data leaves the result at -1 and skips the SDK. Otherwise the data length is logged
     * before forwarding.
     */
    @Override
    public int requestConnect(byte[] data) {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer && null != data) {
            LinkLog.info("requestConnect, data length=" + data.length);
            result = devicesDiscoverer.requestConnect(data);
        }
        LinkLog.info("requestConnect, result=" + result);
        return result;
    }

    /**
     * Applies the same null-data rule as requestConnect, then passes the timeout unchanged to the
     * two-argument SDK overload.
     */
    @Override
    public int requestConnectWithTimeout(byte[] data, long timeout) {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer && null != data) {
            LinkLog.info("requestConnect timeout, data length=" + data.length + ",timeout=" + timeout);
            result = devicesDiscoverer.requestConnect(data, timeout);
        }
        LinkLog.info("requestConnect timeout, result=" + result);
        return result;
    }

    /**
     * Acts only on a LinkCastSinkHandle. Its ability is cast to CastSinkAbility and deviceName is
     * sent through uibcCustomEvent. A null handle fails the instanceof test, so it returns -1, as
     * do other handle types and a null ability.
     */
    @Override
    public int setDeviceName(LinkHandle handle, String deviceName) {
        int result = -1;

        if (handle instanceof LinkCastSinkHandle) {
            CastSinkAbility castSinkAbility = (CastSinkAbility) handle.getAbility();
            if (castSinkAbility != null) {
                result = castSinkAbility.uibcCustomEvent(deviceName);
            }
        }

        LinkLog.info("uibcCustomEvent result=" + result);

        return result;
    }

    /**
     * The branch is chosen by handle type: a sink handle calls the sink ability's initCastSession,
     * and a source handle calls the source ability's, each with exdata. The handle's ability must
     * be non-null here, since it is called without a check. A null handle or any other type
     * returns -1.
     */
    @Override
    public int queryStatus(LinkHandle handle, String exdata) {
        if (handle != null) {
            if (handle instanceof LinkCastSinkHandle) {
                CastSinkAbility castSinkAbility = (CastSinkAbility) handle.getAbility();
                int result = castSinkAbility.initCastSession(exdata);
                LinkLog.info("sinkAbility initCastSession, result=" + result);
                return result;
            }

            if (handle instanceof LinkCastSourceHandle) {
                CastSourceAbility castSourceAbility = (CastSourceAbility) handle.getAbility();
                int result = castSourceAbility.initCastSession(exdata);
                LinkLog.info("sourceAbility initCastSession, result=" + result);
                return result;
            }
        }

        return -1;
    }

    /**
     * Returns an empty string, not null, when deviceId is null or empty. Otherwise it returns
     * whatever the connector reports for that id and info type.
     */
    @Override
    public String getDeviceInfo(String deviceId, int type) {
        String deviceInfo = "";
        DevicesConnector connector = getDevicesConnector();
        if (null != connector) {
            if (!TextUtils.isEmpty(deviceId)) {
                deviceInfo = connector.getDeviceInfo(deviceId, type);
            }
        }
        return deviceInfo;
    }

    /**
     * Returns null for a null or empty id. Otherwise it returns the connector's list unchanged,
     * with no wrapping or filtering.
     */
    @Override
    public List getSupportAbility(String deviceId) {
        DevicesConnector connector = getDevicesConnector();
        if (null != connector && !TextUtils.isEmpty(deviceId)) {
            return connector.getSupportAbility(deviceId);
        }
        return null;
    }

    /**
     * A null callback returns -1 at once. The duplicate check runs before the connector check, so
     * a repeated callback returns -1 without reaching the SDK. The record is added whatever code
     * the connector returns, and a later call with the same callback is then treated as a
     * duplicate.
     */
    @Override
    public int registerGlobalConnListener(DeviceStatusCallback callback) {
        int result = -1;
        if (null != callback) {
            DevicesConnector connector = getDevicesConnector();
            if (null != ListenerRecord.findByListener(listenerRecords, callback, DeviceConnectionAdapter.class)) {
                LinkLog.error("registerGlobalConnListener callback has been registered: " + callback);
                return -1;
            }
            if (null != connector) {
                DeviceConnectionAdapter connectionListener = new DeviceConnectionAdapter(callback);
                result = connector.registerConnectionListener(connectionListener);
                listenerRecords.add(new ListenerRecord(callback, connectionListener));
                LinkLog.info("registerGlobalConnListener, result= " + result);
            } else {
                LinkLog.info("registerGlobalConnListener connector:" + connector);
            }
        }
        return result;
    }

    /**
     * Passes the stored adapter, not the caller's callback, to the connector. The record is
     * removed even when no connector is available, so the callback can be registered again. The
     * connector's result is returned, or -1 if it was not called.
     */
    @Override
    public int unregisterGlobalConnListener(DeviceStatusCallback callback) {
        int result = -1;
        if (null != callback) {
            DevicesConnector connector = getDevicesConnector();
            ListenerRecord listenerRecord = ListenerRecord.findByListener(listenerRecords, callback,
                    DeviceConnectionAdapter.class);
            if (null == listenerRecord) {
                LinkLog.error("unRegisterGlobalConnListener callback is not registered: " + callback);
                return -1;
            }
            if (null != connector) {
                result = connector.unRegisterConnectionListener((DeviceConnectionAdapter) listenerRecord.getAdapter());
                LinkLog.info("unRegisterGlobalConnListener, result= " + result);
            } else {
                LinkLog.info("unRegisterGlobalConnListener connector:" + connector);
            }
            listenerRecords.remove(listenerRecord);
        }
        return result;
    }

    /**
     * Acts only when the LinkDevice wraps a StarryDevice. Duplicates are matched on device id plus
     * callback, so one callback can be registered once for each device. The connector's return
     * code is discarded, unlike in registerGlobalConnListener.
     */
    @Override
    public void registerDeviceStatusListener(LinkDevice device, DeviceStatusCallback callback) {
        if (device != null && device.getpDevice() != null && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            DevicesConnector connector = getDevicesConnector();
            if (null != ListenerRecord.findByDeviceAndListener(listenerRecords, starryDevice.getId(), callback,
                    DeviceConnectionAdapter.class)) {
                LinkLog.error("registerDeviceStatusListener callback has been registered: " + callback);
                return;
            }
            if (null != connector) {
                DeviceConnectionAdapter connectionListener = new DeviceConnectionAdapter(callback);
                connector.registerConnectionListener(starryDevice.getId(), connectionListener);
                listenerRecords.add(new ListenerRecord(starryDevice.getId(), callback, connectionListener));
                LinkLog.info("registerDeviceStatusListener device" + device);
            } else {
                LinkLog.info("registerDeviceStatusListener connector:" + connector);
            }
        }
    }

    /**
     * Finds the record by the same device id and callback pair used at registration, then hands
     * its adapter back to the connector for that id. The record is removed even when the connector
     * was not called.
     */
    @Override
    public void unregisterDeviceStatusListener(LinkDevice device, DeviceStatusCallback callback) {
        if (device != null && device.getpDevice() != null && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            DevicesConnector connector = getDevicesConnector();
            ListenerRecord listenerRecord = ListenerRecord.findByDeviceAndListener(listenerRecords,
                    starryDevice.getId(), callback, DeviceConnectionAdapter.class);
            if (null == listenerRecord) {
                LinkLog.error("unRegisterDeviceStatusListener callback is not registered: " + callback);
                return;
            }
            if (null != connector) {
                DeviceConnectionAdapter connectionListener = (DeviceConnectionAdapter) listenerRecord.getAdapter();
                connector.unRegisterConnectionListener(starryDevice.getId(), connectionListener);
                LinkLog.info("unRegisterDeviceStatusListener");
            } else {
                LinkLog.info("unRegisterDeviceStatusListener connector:" + connector);
            }
            listenerRecords.remove(listenerRecord);
        }
    }

    /**
     * Only a null uuid is rejected. An empty string still reaches the connector together with the
     * connection type.
     */
    @Override
    public int connect(String uuid, int type) {
        int result = -1;

        if (null != uuid) {
            DevicesConnector devicesConnector = getDevicesConnector();
            if (devicesConnector != null) {
                LinkLog.info("connect device " + uuid + " ,type=" + type);
                result = devicesConnector.connect(uuid, type);
            }
        }
        return result;
    }

    /**
     * Starts from 102000, which is returned unchanged when deviceId is null or empty. Otherwise
     * the connector's value replaces it. The final value is logged in every case.
     */
    @Override
    public int getDeviceConnectable(String deviceId) {
        int result = 102000;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector devicesConnector = getDevicesConnector();
            if (null != devicesConnector) {
                result = devicesConnector.getDeviceConnectable(deviceId);
            }
        }
        LinkLog.info("getDeviceConnectable:" + result);
        return result;
    }

    /**
     * Returns the SDK's StarryDevice as is, unlike the list methods below, which wrap devices into
     * LinkDevice objects.
     */
    @Override
    public StarryDevice getSelfDevice() {
        StarryDevice retDevice = null;
        DevicesConnector connector = getDevicesConnector();
        if (null != connector) {
            retDevice = connector.getSelfDevice();
        }
        LinkLog.info("getSelfDevice retDevice:" + retDevice);
        return retDevice;
    }

    /**
     * Returns null when there is no connector or when the SDK list is null or empty. Otherwise
     * each bonded StarryDevice that passes StarryDeviceFilter.isSupported is wrapped by the
     * LinkDeviceManager factory. The result can be an empty list when none pass. The logged size
     * counts devices before filtering: 3 bonded with 1 supported logs 3 and returns one entry.
     */
    @Override
    public List getBondedDevices() {
        DevicesConnector connector = getDevicesConnector();
        if (null != connector) {
            List bondedDevices = connector.getBondedDevices();
            if (bondedDevices != null && bondedDevices.size() > 0) {
                ArrayList list = new ArrayList<>();
                for (StarryDevice starryDevice : (List<StarryDevice>) bondedDevices) {
                    if (StarryDeviceFilter.isSupported(starryDevice)) {
                        list.add((LinkDevice) LinkDeviceManager.getDeviceFactory().make(starryDevice));
                    }
                }
                LinkLog.info("getBondedDevices listStarryDevices size:" + bondedDevices.size());
                return list;
            }
            LinkLog.info("getBondedDevices listStarryDevices null");
            return null;
        }
        LinkLog.info("getBondedDevices connector null");
        return null;
    }

    /**
     * Uses the same null and filtering rules as getBondedDevices. A non-empty SDK list can still
     * give an empty result if no device passes the filter.
     */
    @Override
    public List getConnectedDevices() {
        DevicesConnector connector = getDevicesConnector();
        if (null != connector) {
            List<StarryDevice> connectedDevices = connector.getConnectedDevices();
            if (connectedDevices != null && connectedDevices.size() > 0) {
                ArrayList list = new ArrayList<>();
                for (StarryDevice starryDevice : connectedDevices) {
                    if (StarryDeviceFilter.isSupported(starryDevice)) {
                        list.add((LinkDevice) LinkDeviceManager.getDeviceFactory().make(starryDevice));
                    }
                }
                return list;
            }
            LinkLog.info("getConnectedDevices listStarryDevices null");
            return null;
        }
        LinkLog.info("getConnectedDevices connector null");
        return null;
    }

    /**
     * Returns null for a null or empty id, for a device the connector does not report, and for a
     * connected device that fails StarryDeviceFilter. A null result therefore does not tell these
     * cases apart.
     */
    @Override
    public LinkDevice getConnectedDevice(String deviceId) {
        DevicesConnector connector = getDevicesConnector();
        LinkDevice linkDevice = null;
        if (null != connector && !TextUtils.isEmpty(deviceId)) {
            StarryDevice connectedDevice = connector.getConnectedDevice(deviceId);
            if (null != connectedDevice && StarryDeviceFilter.isSupported(connectedDevice)) {
                linkDevice = (LinkDevice) LinkDeviceManager.getDeviceFactory().make(connectedDevice);
            }
        }
        LinkLog.info("getConnectedDevice, deviceId:" + deviceId + ",connectedDevice:" + linkDevice);
        return linkDevice;
    }

    /**
     * Logs only when the answer is false. A null or empty id gives false without calling the SDK.
     */
    @Override
    public boolean isDeviceConnected(String deviceId) {
        boolean connected = false;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                connected = connector.isConnected(deviceId);
            }
        }
        if (!connected) {
            LinkLog.info("isConnected:" + connected + ",deviceId:" + deviceId);
        }
        return connected;
    }

    /**
     * Reads the raw connection state for the id, then asks the same connector whether that state
     * satisfies the given type. Only false results are logged, and the log shows the type rather
     * than the id.
     */
    @Override
    public boolean checkConnectionState(String deviceId, int type) {
        boolean result = false;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                result = connector.checkConnectionState(connector.getConnectionState(deviceId), type);
            }
        }
        if (!result) {
            LinkLog.info("isConnected:" + result + ",type:" + type);
        }
        return result;
    }

    /**
     * Gives false for a null or empty id. The result is logged on every call, whether true or
     * false.
     */
    @Override
    public boolean isBonded(String deviceId) {
        boolean bonded = false;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                bonded = connector.isBonded(deviceId);
            }
        }
        LinkLog.info("isBonded:" + bonded + ",deviceId:" + deviceId);
        return bonded;
    }

    /**
     * Accepts only 0 or 1. Any other value, for example 2, skips the SDK and returns -1.
     */
    @Override
    public int setAdvertiseEnableMode(int mpf_enable) {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();

        if (mpf_enable == 1 || mpf_enable == 0) {
            if (null != devicesDiscoverer) {
                result = devicesDiscoverer.setAdvertiseEnableMode(mpf_enable);
            }
        }

        LinkLog.info("setAdvertiseEnableMode, result=" + result + "; mode=" + mpf_enable);
        return result;
    }

    /**
     * Forwards enable to the discoverer's disableMultiMode and returns that call's result.
     */
    @Override
    public int setAutoConnect(boolean enable) {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.disableMultiMode(enable);
        }
        LinkLog.info("disableMultiMode, result=" + result);
        return result;
    }

    /**
     * The returned value is the result of the discoverer's enableMultiMode, so each call enables
     * multi mode.
     */
    @Override
    public int getState() {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.enableMultiMode();
        }
        LinkLog.info("enableMultiMode, result=" + result);
        return result;
    }

    /**
     * The returned value is the result of the discoverer's startAdvertise, so each call starts
     * advertising.
     */
    @Override
    public int getStatus() {
        int result = -1;
        DevicesDiscoverer devicesDiscoverer = getDevicesDiscoverer();
        if (null != devicesDiscoverer) {
            result = devicesDiscoverer.startAdvertise();
        }
        LinkLog.info("startAdvertise, result=" + result);
        return result;
    }

    /**
     * Connects the wrapped device's id with LinkDeviceManager.TYPE_CONNECT_P2P. It requires a
     * StarryDevice with a non-empty id; otherwise -1 is returned without an SDK call.
     */
    @Override
    public int enableRecord(LinkDevice device) {
        DevicesConnector connector = getDevicesConnector();
        int retValue = -1;
        if (null != connector) {
            if (null != device && null != device.getpDevice() && device.getpDevice() instanceof StarryDevice) {
                StarryDevice starryDevice = (StarryDevice) device.getpDevice();
                if (!TextUtils.isEmpty(starryDevice.getId())) {
                    retValue = connector.connect(starryDevice.getId(), LinkDeviceManager.TYPE_CONNECT_P2P);
                }
            }
        }
        LinkLog.info("enhanceConnect, result: " + retValue);
        return retValue;
    }

    /**
     * Disconnects the wrapped device's id with the TYPE_CONNECT_P2P type. It applies the same
     * device and id checks as enableRecord.
     */
    @Override
    public int initDevice(LinkDevice device) {
        DevicesConnector connector = getDevicesConnector();
        int retValue = -1;
        if (null != connector) {
            if (null != device && null != device.getpDevice() && device.getpDevice() instanceof StarryDevice) {
                StarryDevice starryDevice = (StarryDevice) device.getpDevice();
                if (!TextUtils.isEmpty(starryDevice.getId())) {
                    retValue = connector.disconnect(starryDevice.getId(), LinkDeviceManager.TYPE_CONNECT_P2P);
                }
            }
        }
        LinkLog.info("weakenConnect, result: " + retValue);
        return retValue;
    }

    /**
     * Returns the connector's isEnhanceConnection answer for the device's id. A null device, a
     * non-StarryDevice or an empty id gives false. Only false results are logged.
     */
    @Override
    public boolean isConnected(LinkDevice device) {
        DevicesConnector connector = getDevicesConnector();
        boolean bRet = false;
        if (null != connector) {
            if (null != device && null != device.getpDevice() && device.getpDevice() instanceof StarryDevice) {
                StarryDevice starryDevice = (StarryDevice) device.getpDevice();
                if (!TextUtils.isEmpty(starryDevice.getId())) {
                    bRet = connector.isEnhanceConnection(starryDevice.getId());
                }
            }
        }
        if (!bRet) {
            LinkLog.info("isEnhanceConnection, bRet: " + bRet);
        }
        return bRet;
    }

    /**
     * Returns the connector's raw connection state for the device id. When the device or its id is
     * missing it returns 0, not -1. The second getDevicesConnector call returns the same cached
     * connector that the null check just tested.
     */
    @Override
    public int forgetDevice(LinkDevice device) {
        if (null != device && null != device.getpDevice() && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            if (!TextUtils.isEmpty(starryDevice.getId())) {
                DevicesConnector connector = getDevicesConnector();
                if (null != connector) {
                    return getDevicesConnector().getConnectionState(starryDevice.getId());
                }
                LinkLog.info("getConnectionState connector:" + connector);
            }
        }
        return 0;
    }

    /**
     * A null or empty id returns -1 without logging. Only a forwarded call logs the id and the
     * connector's result.
     */
    @Override
    public int createBond(String deviceId) {
        int result = -1;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                result = connector.createBond(deviceId);
                LinkLog.info("createBond, deviceId=" + deviceId + " result=" + result);
            }
        }
        return result;
    }

    /**
     * Removes the bond for the wrapped device's id. Unlike enableRecord, the id is not checked for
     * emptiness before it goes to the connector.
     */
    @Override
    public int unpair(LinkDevice device) {
        int retValue = -1;
        if (device != null && device.getpDevice() != null && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                retValue = connector.removeBond(starryDevice.getId());
            }
        }
        return retValue;
    }

    /**
     * Despite taking a uuid, this disconnects that device with the given type.
     */
    @Override
    public int connectAddress(String uuid, int type) {
        int result = -1;

        // Only null is rejected, so an empty uuid still reaches the connector's disconnect.
        if (null != uuid) {
            DevicesConnector devicesConnector = getDevicesConnector();
            if (devicesConnector != null) {
                LinkLog.info("disconnect deviceId " + uuid + " ,type=" + type);
                result = devicesConnector.disconnect(uuid, type);
            }
        }
        return result;
    }

    /**
     * Disconnects the wrapped StarryDevice's id with the given type. Devices that do not wrap a
     * StarryDevice return -1.
     */
    @Override
    public int disconnect(LinkDevice device, int type) {
        int result = -1;

        if (device != null && device.getpDevice() != null && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            DevicesConnector devicesConnector = getDevicesConnector();
            if (devicesConnector != null) {
                LinkLog.info("disconnect device " + device + " ,type=" + type);
                result = devicesConnector.disconnect(starryDevice.getId(), type);
            }
        }
        return result;
    }

    /**
     * Calls the connector's disconnectDevice, which takes no connection type, unlike disconnect.
     * The id and result are logged even when the id was empty.
     */
    @Override
    public int removeDevice(String deviceId) {
        int retValue = -1;
        if (!TextUtils.isEmpty(deviceId)) {
            DevicesConnector connector = getDevicesConnector();
            if (null != connector) {
                retValue = connector.disconnectDevice(deviceId);
            }
        }
        LinkLog.info("disconnectDevice, deviceId=" + deviceId + " result=" + retValue);
        return retValue;
    }

    /**
     * An empty or null uuid leaves the result at -1. The id and result are logged in both cases.
     */
    @Override
    public int cancelAuth(String uuid) {
        DevicesConnector devicesConnector = null;
        int result = -1;
        if (!TextUtils.isEmpty(uuid)) {
            devicesConnector = getDevicesConnector();
            if (devicesConnector != null) {
                result = devicesConnector.cancelAuth(uuid);
            }
        }
        LinkLog.info("cancelAuth, deviceId=" + uuid + " result=" + result);
        return result;
    }

    /**
     * Requires a non-empty uuid and non-null auth data. If either check fails, the SDK is not
     * called and -1 is returned.
     */
    @Override
    public int requestAuth(String uuid, byte[] data) {
        DevicesConnector devicesConnector = null;
        int result = -1;
        if (!TextUtils.isEmpty(uuid)) {
            if (data != null) {
                devicesConnector = getDevicesConnector();
                if (devicesConnector != null) {
                    result = devicesConnector.requestAuth(uuid, data);
                }
            }
        }
        LinkLog.info("requestAuth, deviceId=" + uuid + " result=" + result);
        return result;
    }

    /**
     * The priority value is passed as the connection-type argument of the connector's connect, and
     * the log shows it as type.
     */
    @Override
    public int setPriority(LinkDevice device, int priority) {
        int result = -1;

        if (device != null && device.getpDevice() != null && device.getpDevice() instanceof StarryDevice) {
            StarryDevice starryDevice = (StarryDevice) device.getpDevice();
            DevicesConnector devicesConnector = getDevicesConnector();
            if (devicesConnector != null) {
                LinkLog.info("connect device " + device + " ,type=" + priority);
                result = devicesConnector.connect(starryDevice.getId(), priority);
            }
        }
        return result;
    }

    /**
     * Only a LinkCastSourceHandle with a non-null ability is acted on. It stops the source's
     * display as a whole; the device argument does not take part.
     */
    @Override
    public int resetDevice(LinkDevice device, LinkHandle handle) {
        int retValue = -1;

        if (null != handle && null != handle.getAbility() && handle instanceof LinkCastSourceHandle) {
            CastSourceAbility ability = (CastSourceAbility) handle.getAbility();

            if (null != ability) {
                retValue = ability.stopDisplay();

                LinkLog.info("stopDisplay,result=" + retValue);
            }
        }

        return retValue;
    }

    /**
     * Stops the display for one device through the StarryDevice overload of stopDisplay. The
     * device's wrapped object must be a StarryDevice, because it is cast after only a null check.
     */
    @Override
    public int enableDevice(LinkDevice device, LinkHandle handle) {
        int retValue = -1;

        if (null != handle && null != handle.getAbility() && handle instanceof LinkCastSourceHandle) {
            CastSourceAbility ability = (CastSourceAbility) handle.getAbility();

            if (null != ability && device != null && device.getpDevice() != null) {
                retValue = ability.stopDisplay((StarryDevice) device.getpDevice());

                LinkLog.info("stopMultiDisplay,result=" + retValue);
            }
        }

        return retValue;
    }

    /**
     * Returns the source ability's display id. It defaults to 0, not -1, when the handle is null,
     * of another type, or has no ability.
     */
    @Override
    public int bindDevice(LinkDevice device, LinkHandle handle) {
        int iDisplayId = 0;

        if (null != handle && null != handle.getAbility() && handle instanceof LinkCastSourceHandle) {
            CastSourceAbility ability = (CastSourceAbility) handle.getAbility();

            if (null != ability) {
                iDisplayId = ability.getDisplayID();

                LinkLog.info("getDisplayID,iDisplayId=" + iDisplayId);
            }
        }

        return iDisplayId;
    }

    /**
     * The duplicate check is keyed on SinkStartListener and runs before the handle is examined.
     * The adapter is created before the ability null check, but the record is added only when the
     * SDK registration call is made.
     */
    @Override
    public void registerSinkStartListener(LinkHandle handle, LinkSinkStartListener listener) {
        if (null != ListenerRecord.findByListener(listenerRecords, listener, SinkStartListener.class)) {
            LinkLog.error("registerSinkStartListener listener has been registered: " + listener);
            return;
        }
        if (null != handle && handle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) handle.getAbility();
            DeviceCastSinkStartListenerAdapter sinkStartListener = new DeviceCastSinkStartListenerAdapter(listener);
            if (null != sinkAbility) {
                sinkAbility.registerSinkStartListener(sinkStartListener);
                listenerRecords.add(new ListenerRecord(listener, sinkStartListener));
                LinkLog.info("registerSinkStartListener");
            }
        }
    }

    /**
     * The stored adapter is passed back to the sink ability, which must be non-null here. When the
     * handle is not a sink handle, the record is kept and nothing is unregistered.
     */
    @Override
    public void unregisterSinkStartListener(LinkHandle handle, LinkSinkStartListener listener) {
        ListenerRecord listenerRecord = ListenerRecord.findByListener(listenerRecords, listener, SinkStartListener.class);
        if (null == listenerRecord) {
            LinkLog.error("unregisterSinkStartListener listener is not registered: " + listener);
            return;
        }
        if (null != handle && handle instanceof LinkCastSinkHandle) {
            ((CastSinkAbility) handle.getAbility()).unregisterSinkStartListener(
                    (SinkStartListener) listenerRecord.getAdapter());
            listenerRecords.remove(listenerRecord);
            LinkLog.info("unregisterSinkStartListener");
        }
    }

    /**
     * The duplicate check, keyed on DeviceCastSinkListenerAdapter, runs only after the handle is
     * confirmed to be a sink handle. A record is added only when the ability exists and the
     * registration is made.
     */
    @Override
    public void registerSinkListener(LinkHandle handle, LinkSinkListener listener) {
        if (null != handle && handle instanceof LinkCastSinkHandle) {
            if (null != ListenerRecord.findByListener(listenerRecords, listener, DeviceCastSinkListenerAdapter.class)) {
                LinkLog.error("registerSinkListener listener has been registered: " + listener);
                return;
            }
            CastSinkAbility sinkAbility = (CastSinkAbility) handle.getAbility();
            DeviceCastSinkListenerAdapter sinkListener = new DeviceCastSinkListenerAdapter(listener);
            if (null != sinkAbility) {
                sinkAbility.registerSinkListener(sinkListener);
                listenerRecords.add(new ListenerRecord(listener, sinkListener));
                LinkLog.info("registerSinkListener");
            }
        }
    }

    /**
     * Looks up the record under the SinkListener type. The record is removed only when the handle
     * is a sink handle, whose ability is then assumed non-null.
     */
    @Override
    public void unregisterSinkListener(LinkHandle handle, LinkSinkListener listener) {
        ListenerRecord listenerRecord = ListenerRecord.findByListener(listenerRecords, listener, SinkListener.class);
        if (null == listenerRecord) {
            LinkLog.error("unregisterSinkListener listener is not registered: " + listener);
            return;
        }
        if (null != handle && handle instanceof LinkCastSinkHandle) {
            ((CastSinkAbility) handle.getAbility()).unregisterSinkListener((SinkListener) listenerRecord.getAdapter());
            listenerRecords.remove(listenerRecord);
            LinkLog.info("unregisterSinkListener");
        }
    }

    /**
     * The audio listener goes to the SDK as is, with no adapter and no record. The same object
     * must therefore be passed to removeAudioListener.
     */
    @Override
    public int addAudioListener(LinkHandle handle, SinkAudioListener l) {
        int result = -1;

        if (null != handle && handle instanceof LinkCastSinkHandle) {
            CastSinkAbility ability = (CastSinkAbility) handle.getAbility();

            if (null != ability) {
                result = ability.registerSinkAudioListener(l);
            }
        }

        LinkLog.info("registerAudioAttributesConverter result=" + result);

        return result;
    }

    /**
     * Unregisters the caller's own listener object from the sink ability and returns the SDK code,
     * or -1 when no sink ability is present.
     */
    @Override
    public int removeAudioListener(LinkHandle handle, SinkAudioListener l) {
        int result = -1;

        if (null != handle && handle instanceof LinkCastSinkHandle) {
            CastSinkAbility ability = (CastSinkAbility) handle.getAbility();

            if (null != ability) {
                result = ability.unregisterSinkAudioListener(l);
            }
        }

        LinkLog.info("unregisterAudioAttributesConverter result=" + result);

        return result;
    }

    /**
     * decoderType is forwarded as the callback code of the sink ability's
     * registerSyncCallbackCode.
     */
    @Override
    public int setCodec(LinkHandle handle, int decoderType) {
        int result = -1;

        if (null != handle && handle instanceof LinkCastSinkHandle) {
            CastSinkAbility ability = (CastSinkAbility) handle.getAbility();

            if (null != ability) {
                result = ability.registerSyncCallbackCode(decoderType);
                LinkLog.info("sinkRegisterSyncCallbackCode callbackCode=" + decoderType);
            }
        }

        LinkLog.info("sinkRegisterSyncCallbackCode result=" + result);

        return result;
    }

    /**
     * state is passed to the source ability's enableAudioPolicy. Only a source handle with a
     * non-null ability reaches the SDK.
     */
    @Override
    public int setQuality(LinkDevice device, LinkHandle handle, int state) {
        int result = -1;

        if (null != handle && null != handle.getAbility() && handle instanceof LinkCastSourceHandle) {
            CastSourceAbility ability = (CastSourceAbility) handle.getAbility();

            if (null != ability) {
                result = ability.enableAudioPolicy(state);

                LinkLog.info("enableAudioPolicy,result=" + result);
            }
        }

        return result;
    }

    /**
     * Requires a CastSourceVirtualDeviceHandle with a non-null ability. Each call wraps the
     * listener in a new CastVirtualDeviceListenerAdapter, which is not recorded.
     */
    @Override
    public int setSourceEventCallback(LinkHandle linkHandle, LinkVirtualDeviceEventListener listener) {
        int result = -1;
        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            result = ((CastSourceVirtualDeviceAbility) linkHandle.getAbility())
                    .setEventCallback(new CastVirtualDeviceListenerAdapter(listener));
            LinkLog.info("setEventCallbackSource result= " + result);
        }
        return result;
    }

    /**
     * Follows the same pattern as setSourceEventCallback, but for a CastSinkVirtualDeviceHandle
     * and its sink virtual-device ability.
     */
    @Override
    public int setSinkEventCallback(LinkHandle linkHandle, LinkVirtualDeviceEventListener listener) {
        int result = -1;
        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSinkVirtualDeviceHandle) {
            result = ((CastSinkVirtualDeviceAbility) linkHandle.getAbility())
                    .setEventCallback(new CastVirtualDeviceListenerAdapter(listener));
            LinkLog.info("setEventCallbackSink result= " + result);
        }
        return result;
    }

    /**
     * device and linkSourceConfig must be non-null, since both are dereferenced without checks
     * once the handle passes. A device that does not wrap a StarryDevice leaves -1.
     */
    @Override
    public int startSourceCast(LinkDevice device, LinkHandle linkHandle, LinkSourceDisplayConfig linkSourceConfig) {
        int result = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof LinkCastSourceHandle) {
            CastSourceAbility ability = (CastSourceAbility) linkHandle.getAbility();

            if (null != ability && device.getpDevice() instanceof StarryDevice) {
                result = ability.startDisplay((StarryDevice) device.getpDevice(), linkSourceConfig.getSourceDisplayConfig());
                LinkLog.info("startDisplay" + linkSourceConfig + ",result=" + result);
            }
        }

        return result;
    }

    /**
     * Acts on a source virtual-device handle and returns the result of that ability's
     * startVirtualDeviceSource.
     */
    @Override
    public int stopSinkDisplay(LinkHandle linkHandle) {
        int retValue = -1;
        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();
            if (null != ability) {
                retValue = ability.startVirtualDeviceSource();
                LinkLog.info("startVirtualDeviceSource,result=" + retValue);
            }
        }

        return retValue;
    }

    /**
     * Calls stopVirtualDeviceSource on the source virtual-device ability. A null handle, wrong
     * type or missing ability returns -1.
     */
    @Override
    public int stopSourceVirtualDevice(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.stopVirtualDeviceSource();
                LinkLog.info("stopVirtualDeviceSource,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * terminalDevice must be non-null. Its wrapped object is cast to StarryDevice after only a
     * null check, so a wrapped object of another type would fail the cast.
     */
    @Override
    public int startVirtualDeviceSink(LinkDevice terminalDevice, LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSinkVirtualDeviceHandle) {
            CastSinkVirtualDeviceAbility ability = (CastSinkVirtualDeviceAbility) linkHandle.getAbility();
            Object pDevice = terminalDevice.getpDevice();

            if (null != pDevice) {
                iRet = ability.startVirtualDeviceSink((StarryDevice) pDevice);
                LinkLog.info("startVirtualDeviceSink result= " + iRet);
            }
        }

        return iRet;
    }

    /**
     * Stops the sink virtual device on a CastSinkVirtualDeviceHandle's ability. Any other handle
     * returns -1.
     */
    @Override
    public int stopVirtualDeviceSink(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSinkVirtualDeviceHandle) {
            CastSinkVirtualDeviceAbility ability = (CastSinkVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.stopVirtualDeviceSink();
                LinkLog.info("stopVirtualDeviceSink result= " + iRet);
            }
        }

        return iRet;
    }

    /**
     * The returned value is the source virtual-device ability's registerVirtualModem result.
     */
    @Override
    public int startVirtualDeviceSource(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.registerVirtualModem();
                LinkLog.info("registerVirtualModem,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * The returned value is the source virtual-device ability's unregisterVirtualModem result.
     */
    @Override
    public int stopVirtualDeviceSource(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.unregisterVirtualModem();
                LinkLog.info("unregisterVirtualModem,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * The returned value is registerVirtualMic on the source virtual-device ability.
     */
    @Override
    public int resumeCasting(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.registerVirtualMic();
                LinkLog.info("registerVirtualMic,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * Unregisters the virtual mic through the same handle checks used by the other virtual-device
     * calls.
     */
    @Override
    public int unregisterVirtualMic(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.unregisterVirtualMic();
                LinkLog.info("unregisterVirtualMic,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * The returned value is unregisterVirtualCamera on the source virtual-device ability.
     */
    @Override
    public int endCasting(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.unregisterVirtualCamera();
                LinkLog.info("unregisterVirtualCamera,result=" + iRet);
            }
        }

        return iRet;
    }

    /**
     * The returned value is registerVirtualCamera on the source virtual-device ability.
     */
    @Override
    public int startCasting(LinkHandle linkHandle) {
        int iRet = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof CastSourceVirtualDeviceHandle) {
            CastSourceVirtualDeviceAbility ability = (CastSourceVirtualDeviceAbility) linkHandle.getAbility();

            if (null != ability) {
                iRet = ability.registerVirtualCamera();
                LinkLog.info("registerVirtualCamera,result=" + iRet);
            }
        }

        return iRet;
    }

    @Override
    public int pauseShare(LinkDevice terminalDevice, LinkHandle linkHandle, LinkShareListener callback) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int startShare(LinkDevice terminalDevice, LinkHandle linkHandle, LinkShareListener callback) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int stopShare(LinkDevice terminalDevice, LinkHandle linkHandle, LinkShareListener callback) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int resumeShare(LinkDevice terminalDevice, LinkHandle linkHandle, LinkShareListener callback) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    /**
     * The duplicate check, keyed on DisplayListener, runs before the handle is validated. A
     * LinkCastSourceHandle with a non-null ability is required. The callback is wrapped in a
     * RegisterDMRDisplayListenerAdapter, and that adapter is both registered and recorded.
     */
    @Override
    public void addDisplayListener(LinkHandle handle, LinkDisplayListener callback) {
        if (null != ListenerRecord.findByListener(listenerRecords, callback, DisplayListener.class)) {
            LinkLog.error("registerDisplayListener listener has been registered: " + callback);
            return;
        }

        if (null == handle || null == handle.getAbility() || handle instanceof LinkCastSourceHandle == false) {
            return;
        }
        CastSourceAbility sourceAbility = (CastSourceAbility) handle.getAbility();
        if (null == sourceAbility) {
            return;
        }
        RegisterDMRDisplayListenerAdapter displayListener = new RegisterDMRDisplayListenerAdapter(callback);
        sourceAbility.registerDisplayListener(displayListener);
        listenerRecords.add(new ListenerRecord(callback, displayListener));
    }

    /**
     * Returns early if no record matches, if the handle is not a source handle, or if its ability
     * is null. In the last two cases the record stays in listenerRecords.
     */
    @Override
    public void removeDisplayListener(LinkHandle handle, LinkDisplayListener callback) {
        ListenerRecord listenerRecord = ListenerRecord.findByListener(listenerRecords, callback, DisplayListener.class);
        if (null == listenerRecord) {
            LinkLog.error("unregisterDisplayListener listener is not registered: " + callback);
            return;
        }

        if (null == handle || handle instanceof LinkCastSourceHandle == false) {
            return;
        }
        CastSourceAbility sourceAbility = (CastSourceAbility) handle.getAbility();
        if (null == sourceAbility) {
            return;
        }
        sourceAbility.unregisterDisplayListener((DisplayListener) listenerRecord.getAdapter());
        listenerRecords.remove(listenerRecord);
    }

    /**
     * Starts the sink display on the given surface. linkSinkDisplayConfig must be non-null,
     * because it is dereferenced without the check that addVirtualDisplay makes.
     */
    @Override
    public int prepare(LinkHandle linkHandle, Surface surface, LinkSinkDisplayConfig linkSinkDisplayConfig) {
        int result = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                result = sinkAbility.startDisplay(surface, linkSinkDisplayConfig.getSinkDisplayConfig());
            }
        }
        LinkLog.info("sinkStartDisplay result=" + result);
        return result;
    }

    /**
     * Requires a non-null config as well as a sink ability, and adds a virtual display for the
     * surface with the config's SDK form.
     */
    @Override
    public int addVirtualDisplay(LinkHandle linkHandle, Surface surface, LinkSinkDisplayConfig linkSinkDisplayConfig) {
        int result = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility && null != linkSinkDisplayConfig) {
                result = sinkAbility.addVirtualDisplay(surface, linkSinkDisplayConfig.getSinkDisplayConfig());
            }
        }
        LinkLog.info("addVirtualDisplay result=" + result);
        return result;
    }

    /**
     * Calls the three-argument addVirtualDisplay overload, passing data alongside the surface and
     * config. The same non-null config rule as addVirtualDisplay applies.
     */
    @Override
    public int startDisplay(LinkHandle handle, Surface surface, LinkSinkDisplayConfig linkSinkDisplayConfig, byte[] data) {
        int result = -1;
        if (null != handle && handle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) handle.getAbility();
            if (null != sinkAbility && null != linkSinkDisplayConfig) {
                result = sinkAbility.addVirtualDisplay(surface, linkSinkDisplayConfig.getSinkDisplayConfig(), data);
            }
        }
        LinkLog.info("addVirtualDisplay with data, result=" + result);
        return result;
    }

    /**
     * Stops the sink display. Unlike resetDevice, which stops a source display, this acts only on
     * a LinkCastSinkHandle.
     */
    @Override
    public int sinkStopDisplay(LinkHandle linkHandle) {
        int result = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                result = sinkAbility.stopDisplay();
            }
        }
        LinkLog.info("stopDisplay result=" + result);
        return result;
    }

    /**
     * Resumes the sink with no tag. setTitle uses the overload that takes a tag string.
     */
    @Override
    public int sinkResume(LinkHandle linkHandle) {
        int retValue = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                retValue = sinkAbility.resume();
            }
        }
        LinkLog.info("sinkResume result=" + retValue);
        return retValue;
    }

    /**
     * Forwards to the sink ability's reclaimAudioFocus. Any other handle type returns -1.
     */
    @Override
    public int reclaimAudioFocus(LinkHandle linkHandle) {
        int retValue = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                retValue = sinkAbility.reclaimAudioFocus();
            }
        }
        LinkLog.info("reclaimAudioFocus result=" + retValue);
        return retValue;
    }

    /**
     * Uses the same lazy pattern as getDevicesConnector: it creates the ability once, logs it when
     * the SDK is not installed, and always returns the cached instance.
     */
    public final HttpAbility getHttpAbility() {
        boolean stIsInstalled = StarryNet.getInstance().isInstalled();
        if (null == httpAbility) {
            httpAbility = new HttpAbility();
        }
        if (!stIsInstalled) {
            LinkLog.info("mHttpAbility:" + httpAbility + ",stIsInstalled:" + stIsInstalled);
        }
        return httpAbility;
    }

    /**
     * Success is the 0 set here; the SDK's registerHttpListener return value is not read.
     * Duplicates are matched on device id plus listener, so one listener can serve several
     * devices, each with its own adapter and record.
     */
    @Override
    public int registerHttpListener(String deviceId, LinkHttpListener linkHttpListener) {
        int result = -1;
        HttpAbility httpAbility = getHttpAbility();
        if (linkHttpListener != null && !TextUtils.isEmpty(deviceId) && httpAbility != null) {
            if (null != ListenerRecord.findByDeviceAndListener(listenerRecords, deviceId, linkHttpListener,
                    HttpListenerAdapter.class)) {
                LinkLog.error("registerHttpListener listener has been registered: " + linkHttpListener);
                return result;
            }

            HttpListenerAdapter httpListener = new HttpListenerAdapter(linkHttpListener);
            httpAbility.registerHttpListener(deviceId, httpListener);
            listenerRecords.add(new ListenerRecord(deviceId, linkHttpListener, httpListener));
            result = 0;
        }
        LinkLog.info("registerHttpListener result= " + result + ", deviceId=" + deviceId);
        return result;
    }

    /**
     * Looks up the record under the HttpListener type for the same device id and listener. The
     * stored adapter is handed back to the SDK, and 0 is returned after the record is removed.
     */
    @Override
    public int unregisterHttpListener(String deviceId, LinkHttpListener linkHttpListener) {
        int result = -1;
        HttpAbility httpAbility = getHttpAbility();
        if (linkHttpListener != null && !TextUtils.isEmpty(deviceId) && httpAbility != null) {
            ListenerRecord listenerRecord = ListenerRecord.findByDeviceAndListener(listenerRecords, deviceId,
                    linkHttpListener, HttpListener.class);
            if (null == listenerRecord) {
                LinkLog.error("unregisterHttpListener listener is not registered " + linkHttpListener);
                return result;
            }

            httpAbility.unregisterHttpListener(deviceId, (HttpListener) listenerRecord.getAdapter());
            listenerRecords.remove(listenerRecord);
            result = 0;
        }
        LinkLog.info("unregisterHttpListener result= " + result + ", deviceId=" + deviceId);
        return result;
    }

    /**
     * Requires a non-empty deviceId. Otherwise it returns the HTTP ability's openRemoteServer
     * code.
     */
    @Override
    public int openRemoteServer(String deviceId) {
        int result = -1;
        HttpAbility httpAbility = getHttpAbility();
        if (!TextUtils.isEmpty(deviceId) && httpAbility != null) {
            result = httpAbility.openRemoteServer(deviceId);
        }
        LinkLog.info("openRemoteServer result= " + result + ", deviceId=" + deviceId);
        return result;
    }

    /**
     * Applies the same id check as openRemoteServer before closing the remote server for that
     * device.
     */
    @Override
    public int closeRemoteServer(String deviceId) {
        int result = -1;
        HttpAbility httpAbility = getHttpAbility();
        if (!TextUtils.isEmpty(deviceId) && httpAbility != null) {
            result = httpAbility.closeRemoteServer(deviceId);
        }
        LinkLog.info("closeRemoteServer result= " + result + ", deviceId=" + deviceId);
        return result;
    }

    /**
     * Needs a MsgHandle whose ability is a RelayAbility. terminalDevice must be non-null, since
     * its id is read without a check. The record is keyed on device id plus listener.
     */
    @Override
    public void registerMessageListener(LinkDevice terminalDevice, LinkHandle linkHandle, MessageListener messageListener) {
        if (null == linkHandle || null == linkHandle.getAbility() || linkHandle instanceof MsgHandle == false) {
            return;
        }

        RelayAbility relayAbility = (RelayAbility) linkHandle.getAbility();
        MsgHandle msgHandle = (MsgHandle) linkHandle;
        String uniteCode = msgHandle.getTargetUniteCode();
        int listenerId = msgHandle.getListenerId();
        if (null == relayAbility) {
            return;
        }

        // A listener already recorded for this device id is rejected before any adapter is built.
        if (null != ListenerRecord.findByDeviceAndListener(listenerRecords, terminalDevice.getId(), messageListener,
                RelayListenerAdapter.class)) {
            LinkLog.error("registerMessageListener listener has been registered: " + messageListener);
            return;
        }

        RelayListenerAdapter relayListener = new RelayListenerAdapter(messageListener);
        // Target codes are chosen in order: a non-null list first, then a non-empty single code,
        // then an empty array. With list [a, b] and single code c, the listener is registered for
        // a and b only.
        if (msgHandle.getTargetUniteCodeList() != null) {
            List targetUniteCodeList = msgHandle.getTargetUniteCodeList();
            relayAbility.registerRelayListener(relayListener, listenerId,
                    (String[]) targetUniteCodeList.toArray(new String[0]));
            LinkLog.info("registerMessageListener, listenerId=" + listenerId + " ,uniteCodeList=" + targetUniteCodeList);
        } else if (!TextUtils.isEmpty(uniteCode)) {
            relayAbility.registerRelayListener(relayListener, listenerId, new String[]{uniteCode});
            LinkLog.info("registerMessageListener, listenerId=" + listenerId + " ,uniteCode=" + uniteCode);
        } else {
            relayAbility.registerRelayListener(relayListener, listenerId, new String[0]);
            LinkLog.info("registerMessageListener, listenerId=" + listenerId + " ,messageListener=" + messageListener);
        }
        listenerRecords.add(new ListenerRecord(terminalDevice.getId(), messageListener, relayListener));
    }

    /**
     * Despite the name, this path unregisters. It finds the record for the device id and listener
     * and passes its RelayListener adapter to unregisterRelayListener. The record is removed only
     * when the ability is non-null.
     */
    @Override
    public void addMessageListener(LinkDevice terminalDevice, LinkHandle linkHandle, MessageListener messageListener) {
        if (null == linkHandle || null == linkHandle.getAbility() || linkHandle instanceof MsgHandle == false) {
            return;
        }

        RelayAbility relayAbility = (RelayAbility) linkHandle.getAbility();

        ListenerRecord listenerRecord = ListenerRecord.findByDeviceAndListener(listenerRecords, terminalDevice.getId(),
                messageListener, RelayListener.class);
        if (null == listenerRecord) {
            LinkLog.error("unregisterMessageListener listener is not registered: " + messageListener);
            return;
        }
        if (null != relayAbility) {
            LinkLog.info("unregisterMessageListener, messageListener=" + messageListener);
            relayAbility.unregisterRelayListener((RelayListener) listenerRecord.getAdapter());
            listenerRecords.remove(listenerRecord);
        }

    }

    /**
     * Delegates with a null result listener, so the relay call receives no callback.
     */
    @Override
    public void sendPdu(LinkDevice terminalDevice, LinkHandle linkHandle, PduProtos.Pdu pdu) {
        LinkLog.info("sendPdu with null msgListener");
        sendPduWithRet(terminalDevice, linkHandle, pdu, null);
    }

    /**
     * Sends a PDU to one device. It serializes the PDU into a RelayBean addressed by the
     * StarryDevice id, adds listener id and target codes from the MsgHandle, and relays it with an
     * optional result adapter. A non-StarryDevice target, a null PDU, or a handle that is not a
     * MsgHandle makes it return silently.
     */
    @Override
    public void sendPduWithRet(LinkDevice terminalDevice, LinkHandle linkHandle, PduProtos.Pdu pdu,
            MsgRetListener msgListener) {
        LinkLog.info("sendPdu with msgListener, device=" + terminalDevice);

        if (null == terminalDevice || null == terminalDevice.getpDevice() || null == pdu || terminalDevice.getpDevice() instanceof StarryDevice == false) {
            return;
        }

        StarryDevice starryDevice = (StarryDevice) terminalDevice.getpDevice();

        if (null == linkHandle || null == linkHandle.getAbility() || linkHandle instanceof MsgHandle == false) {
            return;
        }

        RelayAbility relayAbility = (RelayAbility) linkHandle.getAbility();
        MsgHandle msgHandle = (MsgHandle) linkHandle;
        if (null != relayAbility) {
            LinkLog.info("relay=" + LinkLog.formatPdu(pdu));

            // Stays null when no msgListener is given, and relay then receives null.
            MsgRetListenerAdapter listener = null;
            if (null != msgListener) {
                listener = new MsgRetListenerAdapter(msgListener);
            }

            RelayBean relayBean = RelayBean.obtain();
            relayBean.setTargetDeviceId(starryDevice.getId());
            relayBean.setData(pdu.toByteArray());
            String uniteCode = msgHandle.getTargetUniteCode();
            int listenerId = msgHandle.getListenerId();
            // Only ids from 0 to 1000 inclusive are set. An id of 1001 or -1 logs a warning, and
            // the bean keeps whatever listener id obtain gave it, but the relay still goes ahead.
            if (listenerId >= 0 && listenerId <= 1000) {
                relayBean.setListenerId(listenerId);
                LinkLog.info("sendPdu setListenerId = " + listenerId);
            } else {
                LinkLog.warn("invalid listenerId, require 0 <= listenerId <= 1000");
            }

            // Unlike registerMessageListener, both the single code and the list are set on the
            // bean when each is present.
            if (!TextUtils.isEmpty(uniteCode)) {
                relayBean.setTargetUniteCode(uniteCode);
                LinkLog.info("sendPdu setTargetUniteCode = " + uniteCode);
            }
            List targetUniteCodeList = msgHandle.getTargetUniteCodeList();
            if (targetUniteCodeList != null) {
                relayBean.setTargetUniteCodeList(targetUniteCodeList);
                LinkLog.info("sendPdu setTargetUniteCodeList = " + targetUniteCodeList);
            }
            relayAbility.relay(relayBean, listener);
        }
    }

    /**
     * Builds a RelayBean for the device id with host, body and keepAlive, the last stored as the
     * bean's type, and sends it through startRemote. No result listener is attached.
     * targetUniteCode is set only when non-empty.
     */
    @Override
    public void sendCommand(LinkDevice linkDevice, LinkHandle linkHandle, String targetUniteCode, String host, int keepAlive, byte[] body) {
        if (null == linkDevice || null == linkDevice.getpDevice() || linkDevice.getpDevice() instanceof StarryDevice == false) {
            return;
        }
        StarryDevice starryDevice = (StarryDevice) linkDevice.getpDevice();

        if (null == linkHandle || null == linkHandle.getAbility() || linkHandle instanceof MsgHandle == false) {
            return;
        }

        RelayAbility relayAbility = (RelayAbility) linkHandle.getAbility();

        if (null != relayAbility) {
            RelayBean relayBean = RelayBean.obtain();
            relayBean.setTargetDeviceId(starryDevice.getId());
            if (!TextUtils.isEmpty(targetUniteCode)) {
                relayBean.setTargetUniteCode(targetUniteCode);
            }
            relayBean.setHost(host);
            relayBean.setData(body);
            relayBean.setType(keepAlive);

            relayAbility.startRemote(relayBean);
        }
    }

    /**
     * Passes a null target code, so sendCommand sets no unite code on the bean.
     */
    @Override
    public void sendBinary(LinkDevice linkDevice, LinkHandle linkHandle, String host, byte[] body) {
        sendMessage(linkDevice, linkHandle, null, host, body);
    }

    /**
     * Fixes keepAlive at 0, which becomes the bean's type in sendCommand.
     */
    @Override
    public void sendMessage(LinkDevice linkDevice, LinkHandle linkHandle, String targetUniteCode, String host, byte[] body) {
        sendCommand(linkDevice, linkHandle, targetUniteCode, host, 0, body);
    }

    @Override
    public int requestAccess(LinkDevice linkDevice, LinkHandle linkHandle, String submittedExtData, int type) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int setTimeout(LinkDevice linkDevice, LinkHandle linkHandle, long timeout) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int pingDevice(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int checkDeviceState(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int unbindDevice(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int verifyDevice(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int cancelPairing(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public int resetSession(LinkDevice linkDevice, LinkHandle linkHandle) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return -1;
    }

    @Override
    public void prepareDevice(LinkDevice linkDevice, LinkHandle linkHandle) {
    }

    @Override
    public void releaseDevice(LinkDevice linkDevice, LinkHandle linkHandle) {
    }

    @Override
    public boolean hasPermission(LinkDevice linkDevice, LinkHandle linkHandle, String permission) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return false;
    }

    @Override
    public String buildPlayUrl(LinkDevice linkDevice, LinkHandle linkHandle, Uri[] uris, String host) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return null;
    }

    @Override
    public String buildUri(LinkDevice linkDevice, LinkHandle linkHandle, Uri[] uris, String host) {
        if (null != linkHandle) {
            linkHandle.getAbility();
        }
        return null;
    }

    /**
     * Requires a sink handle, a non-null ability and a non-null motionEvent, then forwards the
     * event with exdata, keyCode and action to uibcTouchEvent.
     */
    @Override
    public int dispatchTouchEvent(LinkHandle linkHandle, String exdata, int keyCode, int action, MotionEvent motionEvent) {
        int result = -1;

        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility && null != motionEvent) {
                result = sinkAbility.uibcTouchEvent(exdata, keyCode, action, motionEvent);
            }
        }

        LinkLog.info("uibcTouchEvent result=" + result);

        return result;
    }

    /**
     * Calls the two-argument removeVirtualDisplay with exdata and data. A null exdata returns -1,
     * while data may be null.
     */
    @Override
    public int sendData(LinkHandle linkHandle, String exdata, byte[] data) {
        int result = -1;

        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();

            if (null != sinkAbility && null != exdata) {
                result = sinkAbility.removeVirtualDisplay(exdata, data);
            }
        }

        LinkLog.info("removeVirtualDisplay exdata result=" + result);

        return result;
    }

    /**
     * Sends a key event through uibcKeyEvent. exdata is passed without a null check.
     */
    @Override
    public int sendTouch(LinkHandle linkHandle, String exdata, int keyCode, int action) {
        int result = -1;

        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                result = sinkAbility.uibcKeyEvent(exdata, keyCode, action);
            }
        }

        LinkLog.info("uibcKeyEvent result=" + result);

        return result;
    }

    /**
     * Calls the single-argument removeVirtualDisplay with exdata, which must be non-null;
     * otherwise -1 is returned.
     */
    @Override
    public int getProperty(LinkHandle linkHandle, String exdata) {
        int result = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility && null != exdata) {
                result = sinkAbility.removeVirtualDisplay(exdata);
            }
        }
        LinkLog.info("removeVirtualDisplay result=" + result);
        return result;
    }

    /**
     * The volume value is forwarded as the argument of the source ability's setUibcChannel.
     */
    @Override
    public int setVolume(LinkDevice linkDevice, LinkHandle linkHandle, int volume) {
        int result = -1;

        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof LinkCastSourceHandle) {
            CastSourceAbility sourceAbility = (CastSourceAbility) linkHandle.getAbility();

            if (null != sourceAbility) {
                result = sourceAbility.setUibcChannel(volume);

                LinkLog.info("setUIBCChannel,result=" + result);
            }
        }

        return result;
    }

    /**
     * The instanceof test is false for null, so a null handle returns -1 before getAbility is
     * reached. enable is passed to enableRecordPhoneCallRing.
     */
    @Override
    public int setMute(LinkHandle linkHandle, boolean enable) {
        if (linkHandle instanceof LinkCastSourceHandle == false) {
            return -1;
        }
        CastSourceAbility sourceAbility = (CastSourceAbility) linkHandle.getAbility();
        if (null != sourceAbility) {
            int result = sourceAbility.enableRecordPhoneCallRing(enable);
            LinkLog.info("enableRecordPhoneCallRing, enable=" + enable + ", result=" + result);
            return result;
        }
        return -1;
    }

    /**
     * Passes enable to the sink ability's single-argument pause and returns its code.
     */
    @Override
    public int open(LinkHandle linkHandle, boolean enable) {
        int retValue = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                retValue = sinkAbility.pause(enable);
            }
        }
        LinkLog.info("sinkPause result=" + retValue);
        return retValue;
    }

    /**
     * Calls the tagged pause overload with exData and the boolean, and logs the tag together with
     * the result.
     */
    @Override
    public int pauseStream(LinkHandle linkHandle, String exData, boolean ret) {
        int retValue = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                retValue = sinkAbility.pause(exData, ret);
            }
        }
        LinkLog.info("tag=" + exData + ",sinkPause result=" + retValue);
        return retValue;
    }

    /**
     * Calls the tagged resume overload with exData as the tag.
     */
    @Override
    public int setTitle(LinkHandle linkHandle, String exData) {
        int retValue = -1;
        if (null != linkHandle && linkHandle instanceof LinkCastSinkHandle) {
            CastSinkAbility sinkAbility = (CastSinkAbility) linkHandle.getAbility();
            if (null != sinkAbility) {
                retValue = sinkAbility.resume(exData);
            }
        }
        LinkLog.info("tag=" + exData + ",sinkResume result=" + retValue);
        return retValue;
    }

    /**
     * Registers callbackCode on a source handle's ability. It logs the result twice, once inside
     * the branch and once for every call.
     */
    @Override
    public int setLayer(LinkHandle linkHandle, int callbackCode) {
        int result = -1;
        if (null != linkHandle && null != linkHandle.getAbility() && linkHandle instanceof LinkCastSourceHandle) {
            CastSourceAbility sourceAbility = (CastSourceAbility) linkHandle.getAbility();
            if (null != sourceAbility) {
                result = sourceAbility.registerSyncCallbackCode(callbackCode);
                LinkLog.info("registerSyncCallbackCode,callbackCode=" + callbackCode + "result=" + result);
            }
        }

        LinkLog.info("sourceRegisterSyncCallbackCode result=" + result);
        return result;
    }
}
