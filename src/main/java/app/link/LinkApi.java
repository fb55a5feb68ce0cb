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

/**
 * LinkManager calls initialize right after constructing an implementation, so an implementation
 * must be usable once that single call returns.
 */
public interface LinkApi {

    boolean isRunning();
    void setDebug(boolean debug);
    void initialize(Application app);

    int setAutoConnect(boolean auto);
    int requestConnect(byte[] extra);
    int requestAuth(String peerId, byte[] extra);
    int cancelAuth(String peerId);

    void startScan(LinkDiscoveryFilter filter, LinkDiscoverListener listener);
    void startScanWithSettings(LinkDiscoveryFilter filter, LinkDiscoverySettings settings, LinkDiscoverListener listener);

    int setTitle(LinkHandle handle, String title);
    int setVolume(LinkDevice device, LinkHandle handle, int volume);
    int setLooping(LinkHandle handle, boolean looping);
    int setMuted(LinkHandle handle, boolean muted);
    int setCodec(LinkHandle handle, int codec);
    int setQuality(LinkDevice device, LinkHandle handle, int quality);
    int setLayer(LinkHandle handle, int layer);

    int setDeviceName(LinkHandle handle, String name);
    int releaseHandle(LinkHandle handle);

    int enableDevice(LinkDevice device, LinkHandle handle);
    int dismissDevice(LinkDevice device, LinkHandle handle);
    int verifyDevice(LinkDevice device, LinkHandle handle);

    int bindDevice(LinkDevice device, LinkHandle handle);
    int unbindDevice(LinkDevice device, LinkHandle handle);


    int sendTouch(LinkHandle handle, String area, int id, int opt);
    int dispatchTouchEvent(LinkHandle handle, String area, int id, int opt, MotionEvent event);

    int setOption(LinkHandle handle, String type, boolean value);
    int getProperty(LinkHandle handle, String type);

    int queryStatus(LinkHandle handle, String type);

    int pingDevice(LinkDevice device, LinkHandle handle);

    int requestGet(String url, LinkHttpListener listener);
    int requestHttp(String url, LinkHttpListener listener);

    /**
     * Raw List: the element type is not fixed here, so callers cast each element themselves.
     */
    List getDevices();
    int getDeviceCount();

    int getVersion();

    void addMessageListener(LinkDevice device, LinkHandle handle, MessageListener listener);
    void removeMessageListener(LinkDevice device, LinkHandle handle, MessageListener listener);
    void addDisplayListener(LinkHandle handle, LinkDisplayListener listener);
    void removeDisplayListener(LinkHandle handle, LinkDisplayListener listener);
    /**
     * Unlike the display listener pair, these return an int.
     */
    int addVirtualDeviceListener(LinkHandle handle, LinkVirtualDeviceEventListener listener);
    int removeVirtualDeviceListener(LinkHandle handle, LinkVirtualDeviceEventListener listener);

    void releaseDevice(LinkDevice device, LinkHandle handle);

    int startShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int stopShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int pauseShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);
    int resumeShare(LinkDevice device, LinkHandle handle, LinkShareListener listener);

    /**
     * Of the three sink starts sharing handle, surface and config, only this one also carries
     * payload bytes.
     */
    int startSinkWithData(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config, byte[] data);

    int attachSurface(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config);
    int startSinkDisplay(LinkHandle handle,  Surface surface, LinkSinkDisplayConfig config);

    int stopSinkDisplay(LinkHandle handle);
    int startSourceCast(LinkDevice device, LinkHandle handle,  LinkSourceDisplayConfig config);


    int pauseCasting(LinkHandle handle);
    int resumeCasting(LinkHandle handle);

    int startCasting(LinkHandle handle);
    int stopCasting(LinkHandle handle);

    int startStream(LinkHandle handle);
    int stopStream(LinkHandle handle);

    int endCasting(LinkHandle handle);

    int closeHandle(LinkHandle handle);

    int requestAccess(LinkDevice device, LinkHandle handle, String permission, int type);

    boolean hasPermission(LinkDevice device, LinkHandle handle, String permission);
    /**
     * Takes no device or handle, unlike hasPermission.
     */
    boolean checkPermission(String permission, int direction);

    int setAdvertiseEnableMode(int enable);
    boolean isConnected(LinkDevice device);

    /**
     * Overloaded by arity with stopSession(LinkDevice, LinkHandle); implementations must keep
     * both.
     */
    int stopSession();
    int unpair(LinkDevice device);

    boolean isPaired(String device);

    int openRemoteServer(String addr);
    int closeRemoteServer(String addr);

    int createBond(String addr);
    int getDeviceConnectable(String addr);

    StarryDevice getSelfDevice();
    /**
     * Raw List, like getDevices; callers cast the elements.
     */
    List getSupportAbility(String addr);

    int initDevice(LinkDevice device);
    int cancelPairing(LinkDevice device, LinkHandle handle);
    int resetDevice(LinkDevice device, LinkHandle handle);

    int startDiscovery(LinkHandle handle);

    int sendData(LinkHandle handle, String area, byte[] data);
    int sendRawData(byte[] data, long ret);

    int stopSession(LinkDevice device, LinkHandle handle);

    int parseResponse(byte[] pdu);
    int setMode(LinkDevice device, int mode);
    void sendCommand(LinkDevice device, LinkHandle handle, String area, String cmd, int event, byte[] data);

    LinkDevice findDevice(String addr);
    int getState();

    int registerCallback(DeviceStatusCallback callback);
    void addStatusCallback(LinkDevice device, DeviceStatusCallback callback);

    /**
     * Overloaded with removeDevice(LinkDevice, LinkHandle), which returns void rather than int.
     */
    int removeDevice(String addr);

    int disconnect(LinkDevice device);
    int checkDeviceState(LinkDevice device, LinkHandle handle);

    String getDeviceInfo(String addr, int type);
    void sendPdu(LinkDevice device, LinkHandle handle, PduProtos.Pdu pdu);
    /**
     * Same arguments as sendPdu plus a MsgRetListener.
     */
    void sendPduWithRet(LinkDevice device, LinkHandle handle, PduProtos.Pdu pdu, MsgRetListener listener);
    void sendMessage(LinkDevice device, LinkHandle handle, String cmd, String key, byte[] data);
    void sendBinary(LinkDevice device, LinkHandle handle, String key, byte[] data);
    boolean isSupported(String capability);

    int addAudioListener(LinkHandle handle, SinkAudioListener listener);
    int removeAudioListener(LinkHandle handle, SinkAudioListener listener);

    void removeSinkListener(LinkHandle handle, LinkSinkListener sinkListener);

    int getHandleState(LinkHandle handle);

    int removeStatusCallback(DeviceStatusCallback callback);
    void unregisterCallback(LinkDevice device, DeviceStatusCallback callback);
    /**
     * Same parameters as buildUri; the two differ only by name.
     */
    String buildPlayUrl(LinkDevice device, LinkHandle handle, Uri[] clipUris, String key);

    List getPairedDevices();
    void addInstallListener(LinkInstallListener installListener);
    void removeInstallListener(LinkInstallListener installListener);

    void removeDevice(LinkDevice device, LinkHandle handle);

    /**
     * public abstract is already implied for every interface method and changes nothing here.
     */
    public abstract int forgetDevice(LinkDevice device);

    String buildUri(LinkDevice device, LinkHandle handle, Uri[] clipUris, String key);

    void removeSinkStartListener(LinkHandle handle, LinkSinkStartListener sinkStartListener);
    void addSinkStartListener(LinkHandle handle, LinkSinkStartListener sinkStartListener);

    int setPriority(LinkDevice device, int priority);

    void addSinkListener(LinkHandle handle, LinkSinkListener sinkListener);

    int connect(String addr, int port);
    int connectAddress(String addr, int port);

    int setTimeout(LinkDevice device, LinkHandle handle, long timeout);

}
