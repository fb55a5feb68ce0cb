/*
 * Declares, without implementing, the calls the app makes to a link SDK for discovery, connection
 * and bonding, display and casting, data and message sending, and listener registration.
 * LinkManager holds one implementation, creates and initializes it in its own initialize method,
 * and hands it out through getLink. Most calls identify the peer by a LinkDevice or a device id
 * string and the session by a LinkHandle. Many return an int whose values the interface does not
 * define.
 */
package app.link;

import android.app.Application;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.Surface;

import com.alnovia.link.LinkDevice;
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
import com.alnovia.link.cast.LinkSinkDisplayConfig;
import com.alnovia.link.cast.LinkSourceDisplayConfig;
import com.alnovia.link.connection.LinkDiscoveryFilter;
import com.alnovia.link.connection.LinkDiscoverySettings;
import com.alnovia.link.foundation.LinkHandle;
import com.alnovia.link.internal.PduProtos;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.ability.cast.SinkAudioListener;

import java.util.List;

public interface LinkApi {

    boolean isInstalled();
    void setDebug(boolean debug);
    /**
     * LinkManager.initialize calls this right after creating the implementation, so it runs before
     * any caller can obtain the instance through getLink.
     */
    void initialize(Application app);

    int setAutoConnect(boolean auto);
    /**
     * The extra arrays are opaque bytes whose format the interface does not define;
     * requestConnectWithTimeout below has the same shape with an added long timeout.
     */
    int requestConnect(byte[] extra);
    int requestAuth(String peerId, byte[] extra);
    int cancelAuth(String peerId);

    void startDiscovery(LinkDiscoveryFilter filter, LinkDiscoverListener listener);
    /**
     * Same as startDiscovery with an added LinkDiscoverySettings; results come back through the
     * listener, not a return value.
     */
    void startDiscoveryWithSettings(LinkDiscoveryFilter filter, LinkDiscoverySettings settings, LinkDiscoverListener listener);

    /**
     * Session controls take the LinkHandle first, and setVolume and setQuality also take the
     * target LinkDevice.
     */
    int setTitle(LinkHandle handle, String exData);
    int setVolume(LinkDevice device, LinkHandle handle, int volume);
    int open(LinkHandle handle, boolean enable);
    int setMute(LinkHandle handle, boolean muted);
    int setCodec(LinkHandle handle, int codec);
    int setQuality(LinkDevice device, LinkHandle handle, int state);
    int setLayer(LinkHandle handle, int callbackCode);

    int setDeviceName(LinkHandle handle, String name);
    int unregisterVirtualMic(LinkHandle handle);

    int enableDevice(LinkDevice device, LinkHandle handle);
    /**
     * Unlike the calls around it, prepareDevice returns void, so it gives the caller no int
     * result.
     */
    void prepareDevice(LinkDevice device, LinkHandle handle);
    int verifyDevice(LinkDevice device, LinkHandle handle);

    int bindDevice(LinkDevice device, LinkHandle handle);
    int unbindDevice(LinkDevice device, LinkHandle handle);


    int sendTouch(LinkHandle handle, String exData, int keyCode, int action);
    /**
     * Takes the same exData, keyCode and action arguments as sendTouch plus the Android
     * MotionEvent itself.
     */
    int dispatchTouchEvent(LinkHandle handle, String exData, int keyCode, int action, MotionEvent event);

    int pauseStream(LinkHandle handle, String exData, boolean value);
    int getProperty(LinkHandle handle, String exData);

    int queryStatus(LinkHandle handle, String exData);

    int pingDevice(LinkDevice device, LinkHandle handle);

    /**
     * HTTP listeners are keyed by a device id string rather than a LinkDevice.
     */
    int unregisterHttpListener(String deviceId, LinkHttpListener listener);
    int registerHttpListener(String deviceId, LinkHttpListener listener);

    List getBondedDevices();
    int stopDiscover();

    int getVersion();

    void addMessageListener(LinkDevice device, LinkHandle handle, MessageListener listener);
    /**
     * Has the same signature as addMessageListener above.
     */
    void registerMessageListener(LinkDevice device, LinkHandle handle, MessageListener listener);
    void addDisplayListener(LinkHandle handle, LinkDisplayListener listener);
    void removeDisplayListener(LinkHandle handle, LinkDisplayListener listener);
    /**
     * Source and sink each take one LinkVirtualDeviceEventListener per handle and return an int.
     */
    int setSourceEventCallback(LinkHandle handle, LinkVirtualDeviceEventListener listener);
    int setSinkEventCallback(LinkHandle handle, LinkVirtualDeviceEventListener listener);

    void releaseDevice(LinkDevice device, LinkHandle handle);

    /**
     * The four share calls take identical arguments, so the listener is passed again at every
     * step.
     */
    int startShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int stopShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int pauseShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int resumeShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);

    /**
     * Takes an Android Surface and a LinkSinkDisplayConfig; startDisplay also takes a byte array,
     * while addVirtualDisplay and prepare do not.
     */
    int startDisplay(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config, byte[] data);

    int addVirtualDisplay(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config);
    int prepare(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config);

    int stopSinkDisplay(LinkHandle handle);
    /**
     * The source side uses a LinkSourceDisplayConfig and a LinkDevice, unlike the sink display
     * calls above.
     */
    int startSourceCast(LinkDevice device, LinkHandle handle,  LinkSourceDisplayConfig config);


    int reclaimAudioFocus(LinkHandle handle);
    int resumeCasting(LinkHandle handle);

    int startCasting(LinkHandle handle);
    int sinkResume(LinkHandle handle);

    int startVirtualDeviceSource(LinkHandle handle);
    int stopVirtualDeviceSink(LinkHandle handle);

    int endCasting(LinkHandle handle);

    int sinkStopDisplay(LinkHandle handle);

    /**
     * type is an int and submittedExtData a string, and the interface fixes neither format.
     */
    int requestAccess(LinkDevice device, LinkHandle handle, String submittedExtData, int type);

    boolean hasPermission(LinkDevice device, LinkHandle handle, String permission);
    boolean checkConnectionState(String deviceId, int type);

    int setAdvertiseEnableMode(int enable);
    boolean isConnected(LinkDevice device);

    /**
     * Starts advertising.
     */
    int getStatus();
    int unpair(LinkDevice device);

    boolean isBonded(String deviceId);

    int openRemoteServer(String deviceId);
    int closeRemoteServer(String deviceId);

    int createBond(String deviceId);
    int getDeviceConnectable(String deviceId);

    /**
     * Returns a StarryDevice, a type from a different SDK package than the LinkDevice used by the
     * other calls.
     */
    StarryDevice getSelfDevice();
    /**
     * Raw List, like getBondedDevices; callers cast the elements.
     */
    List getSupportAbility(String deviceId);

    int initDevice(LinkDevice device);
    int cancelPairing(LinkDevice device, LinkHandle handle);
    int resetDevice(LinkDevice device, LinkHandle handle);

    int stopVirtualDeviceSource(LinkHandle handle);

    int sendData(LinkHandle handle, String area, byte[] data);
    int requestConnectWithTimeout(byte[] data, long timeout);

    int resetSession(LinkDevice device, LinkHandle handle);

    /**
     * Takes PDU bytes, whereas sendPdu and sendPduWithRet below take a PduProtos.Pdu object.
     */
    int setAdvertiseInfo(byte[] pdu);
    int disconnect(LinkDevice device, int priority);
    /**
     * Same arguments as sendMessage plus an int keepAlive.
     */
    void sendCommand(LinkDevice device, LinkHandle handle, String targetUniteCode, String host, int keepAlive, byte[] body);

    LinkDevice getConnectedDevice(String deviceId);
    int getState();

    /**
     * Global connection callbacks are registered with no device, while
     * registerDeviceStatusListener binds a DeviceStatusCallback to one LinkDevice.
     */
    int registerGlobalConnListener(DeviceStatusCallback callback);
    void unregisterDeviceStatusListener(LinkDevice device, DeviceStatusCallback callback);

    int removeDevice(String deviceId);

    int enableRecord(LinkDevice device);
    int checkDeviceState(LinkDevice device, LinkHandle handle);

    String getDeviceInfo(String deviceId, int type);
    void sendPdu(LinkDevice device, LinkHandle handle, PduProtos.Pdu pdu);
    /**
     * Differs from sendPdu only by the MsgRetListener argument.
     */
    void sendPduWithRet(LinkDevice device, LinkHandle handle, PduProtos.Pdu pdu, MsgRetListener listener);
    void sendMessage(LinkDevice device, LinkHandle handle, String targetUniteCode, String host, byte[] body);
    void sendBinary(LinkDevice device, LinkHandle handle, String host, byte[] body);
    boolean isDeviceConnected(String deviceId);

    int addAudioListener(LinkHandle handle, SinkAudioListener listener);
    int removeAudioListener(LinkHandle handle, SinkAudioListener listener);

    void unregisterSinkListener(LinkHandle handle, LinkSinkListener sinkListener);

    int stopSourceVirtualDevice(LinkHandle handle);

    int unregisterGlobalConnListener(DeviceStatusCallback callback);
    void registerDeviceStatusListener(LinkDevice device, DeviceStatusCallback callback);
    /**
     * Shares its signature with buildUri: a device, a handle, an array of Android Uri and a host,
     * returning a String.
     */
    String buildPlayUrl(LinkDevice device, LinkHandle handle, Uri[] uris, String host);

    List getConnectedDevices();
    void registerInstallListener(LinkInstallListener installListener);
    void unregisterInstallListener(LinkInstallListener installListener);

    int startVirtualDeviceSink(LinkDevice device, LinkHandle handle);

    /**
     * The explicit public abstract has the same effect as on the other methods, which get both
     * modifiers implicitly as interface methods.
     */
    public abstract int forgetDevice(LinkDevice device);

    String buildUri(LinkDevice device, LinkHandle handle, Uri[] uris, String host);

    void unregisterSinkStartListener(LinkHandle handle, LinkSinkStartListener sinkStartListener);
    void registerSinkStartListener(LinkHandle handle, LinkSinkStartListener sinkStartListener);

    int setPriority(LinkDevice device, int priority);

    void registerSinkListener(LinkHandle handle, LinkSinkListener sinkListener);

    /**
     * Both take a uuid string and an int priority; setPriority and disconnect also take an int
     * priority.
     */
    int connect(String uuid, int priority);
    int connectAddress(String uuid, int priority);

    int setTimeout(LinkDevice device, LinkHandle handle, long timeout);

}
