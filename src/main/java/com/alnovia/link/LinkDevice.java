/*
 * Wraps a discovered StarryDevice as a Parcelable object that callers use to query and control a
 * remote device. Almost every method fetches the LinkApi from the LinkManager singleton on each
 * call and forwards this object, its id, or a caller-supplied LinkHandle to it. When no link is
 * available, most int methods return -1, void methods do nothing, and lookups fall back to empty
 * strings, null or fixed defaults. The id read through getId keys many of these calls, and for a
 * self instance getId can swap the wrapped device for the link's own self device. The name and
 * model id are cached in fields and refreshed from detail-info lookups.
 */
package com.alnovia.link;

import app.link.LinkApi;
import app.link.LinkManager;

import com.alnovia.link.log.LinkLog;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;

import com.alnovia.link.callback.DeviceStatusCallback;
import com.alnovia.link.callback.LinkDisplayListener;
import com.alnovia.link.callback.LinkHttpListener;
import com.alnovia.link.callback.LinkShareListener;
import com.alnovia.link.callback.LinkSinkListener;
import com.alnovia.link.callback.LinkSinkStartListener;
import com.alnovia.link.callback.LinkVirtualDeviceEventListener;
import com.alnovia.link.callback.MessageListener;
import com.alnovia.link.callback.MsgRetListener;
import com.alnovia.link.cast.LinkSinkDisplayConfig;
import com.alnovia.link.cast.LinkSourceDisplayConfig;
import com.alnovia.link.connection.LinkStConstant;
import com.alnovia.link.foundation.LinkHandle;
import com.alnovia.link.internal.PduProtos;
import com.alnovia.link.msg.DeviceMessageClient;
import com.ixnelia.runasone.device.StarryDevice;
import com.ixnelia.starrynetsdk.ability.cast.SinkAudioListener;

import java.util.List;
import java.util.Objects;

public class LinkDevice implements Parcelable {
    /**
     * Display name, set at construction and refreshed by updateDeviceName. It is null when no
     * device was given, and getmDeviceName maps that case to "".
     */
    private String mDeviceName;
    /**
     * Wrapped device, typed Object but cast to StarryDevice wherever it is read. It is null after
     * the no-arg constructor. equals compares it, and getId may replace it for a self instance.
     */
    private Object pDevice;
    /**
     * Marks this instance as the local device, which lets getId fetch the self device from the
     * link when the wrapped id is empty or equals the fixed literal. This flag is not written to
     * the parcel.
     */
    private boolean mIsSelf = false;
    /**
     * Filled lazily by getModelId. While it is null or empty, each call does a fresh lookup.
     */
    private String mModelId = null;

    /**
     * Leaves every field at its default, so pDevice is null and getId returns "".
     */
    public LinkDevice(){}

    /**
     * Shorthand that asks the link for the name and marks the instance as not self.
     */
    public LinkDevice(StarryDevice device) {
        this(device, true, false);
    }

    /**
     * With requestSystem set, the name is first looked up through getDeviceInfo and falls back to
     * the device's own name when that result is null or empty. A null device leaves the name and
     * device null but still records the self flag.
     */
    public LinkDevice(StarryDevice starryDevice, boolean requestSystem, boolean self) {
        if (starryDevice != null) {
            // Must come before the getDeviceInfo call below, because that lookup takes its id from
            // pDevice through getId.
            pDevice = starryDevice;
            if (requestSystem) {
                String deviceName = getDeviceInfo(LinkStConstant.DEVICE_DETAIL_INFO_TYPE_DEVICE_NAME);
                mDeviceName = TextUtils.isEmpty(deviceName) ? starryDevice.getName() : deviceName;
            } else {
                mDeviceName = starryDevice.getName();
            }
        }
        // Assigned after the name lookup, so the getId call made during construction never
        // performs the self-device substitution.
        mIsSelf = self;
    }

    /**
     * A null name returns false without touching the link. Otherwise the result is the link's
     * hasPermission check for this device, handle and name.
     */
    public boolean isTransferring(LinkHandle linkHandle, String deviceName) {
        if (deviceName == null) {
            return false;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null && link.hasPermission(this, linkHandle, deviceName);
    }

    /**
     * Asks the link about the wrapped device's own id rather than going through getId, so no self
     * substitution happens here. Returns false without a device or a link.
     */
    public boolean isConnected() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            LinkApi link = LinkManager.getInstance().getLink();
            return link != null && link.isDeviceConnected(device.getId());
        }
        return false;
    }

    /**
     * Like isConnected(), but asks the link about a single connection, identified by connectId,
     * for this device's id.
     */
    public boolean isConnected(int connectId) {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            LinkApi link = LinkManager.getInstance().getLink();
            return link != null && link.checkConnectionState(device.getId(),connectId);
        }
        return false;
    }

    /**
     * A null pdu is dropped silently. With no link, nothing is sent and the listener is never
     * passed on.
     */
    public void sendMsg(LinkHandle linkHandle, PduProtos.Pdu pdu, MsgRetListener listener) {
        if (pdu == null) {
            return;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.sendPduWithRet(this, linkHandle, pdu, listener);
        }
    }

    /**
     * Registration is keyed by getId, so an instance with no device registers under "". A return
     * of -1 means there was no link.
     */
    public int registerHttpListener(LinkHttpListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.registerHttpListener(getId(), listener) : -1;
    }

    /**
     * Mirrors registerHttpListener with the same id key. Returns -1 without a link.
     */
    public int unregisterHttpListener(LinkHttpListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.unregisterHttpListener(getId(), listener) : -1;
    }

    /**
     * Equality rests only on the wrapped device objects. Two instances with the same device but
     * different names or self flags are equal, and two device-less instances are equal as well.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            LinkDevice linkDevice = (LinkDevice)obj;
            return Objects.equals(this.pDevice, linkDevice.pDevice);
        } else {
            return false;
        }
    }

    /**
     * Hashes the id string from getId. For a self instance, this call may replace pDevice with the
     * link's self device.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.getId()});
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name, then the device. readFromParcel and the Parcel constructor read in the same
     * order, so all three must stay in step. mIsSelf and mModelId are not written, so a copy comes
     * back with mIsSelf false and the model id unset.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceName);
        dest.writeParcelable((StarryDevice) pDevice, flags);
    }

    /**
     * Overwrites the name and device of an existing instance. It passes the StarryDevice class
     * loader so the nested parcelable can be recreated.
     */
    public void readFromParcel(Parcel source) {
        mDeviceName = source.readString();
        pDevice = source.readParcelable(StarryDevice.class.getClassLoader());
    }

    /**
     * Used by CREATOR. The new instance keeps mIsSelf false and the model id null.
     */
    public LinkDevice(Parcel parcel) {
        mDeviceName = parcel.readString();
        pDevice = parcel.readParcelable(StarryDevice.class.getClassLoader());
    }

    /**
     * Parcelable factory. newArray only allocates the array and leaves each slot null.
     */
    public static final Creator<LinkDevice> CREATOR = new Creator<LinkDevice>() {
        public LinkDevice createFromParcel(Parcel in) {
            return new LinkDevice(in);
        }

        public LinkDevice[] newArray(int size) {
            return new LinkDevice[size];
        }
    };

    /**
     * Prints "" for the device when none is wrapped. The terminal type is 0 in that case.
     */
    public String toString() {
        String deviceName = this.mDeviceName;
        return "LinkDevice{mDeviceName='" + deviceName + "', device=" + (this.pDevice != null ? this.pDevice : "") + ", terminalType=" + this.getTerminalType() + '}';
    }

    /**
     * Returns the wrapped device's terminal type, or 0 when there is no device.
     */
    public byte getTerminalType() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            if (device != null) {
                return device.getTerminalType();
            }
        }
        return 0;
    }

    /**
     * Returns the wrapped device's signal strength, or the fixed value -200 when no device is
     * wrapped.
     */
    public int getRssi() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            if (device != null) {
                return device.getRssi();
            }
        }
        return -200;
    }

    /**
     * Returns the link's forgetDevice result for this instance, or 0 when there is no link.
     */
    public int getConnectionState() {
        int state = 0;
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            state = link.forgetDevice(this);
        }
        return state;
    }


    /**
     * Caches the model id after the first non-empty lookup. While lookups keep returning empty,
     * every call queries the link again.
     */
    public String getModelId() {
        if (TextUtils.isEmpty(mModelId)) {
            mModelId = getDeviceInfo(LinkStConstant.DEVICE_DETAIL_INFO_TYPE_MODEL_ID);
        }
        return mModelId;
    }

    /**
     * Reads the type from the device's nested getStarryDevice object. Falls back to 1 when either
     * the device or the nested object is null.
     */
    public byte getDeviceType() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            if (device != null && device.getStarryDevice() != null) {
                return device.getStarryDevice().getDeviceType();
            }
        }
        return 1;
    }

    /**
     * Returns the ability list from the link, keyed by id. Without a link it returns null, not an
     * empty list.
     */
    public List<String> getSupportAbility() {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.getSupportAbility(getId()) : null;
    }

    /**
     * Returns the model name from the wrapped device, or "" when there is none.
     */
    public String getModelName() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            if (device != null) {
                return device.getModelName();
            }
        }
        return "";
    }

    /**
     * Checks the bond state by the wrapped device's id. Returns false without a device or a link.
     */
    public boolean isBonded() {
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            LinkApi link = LinkManager.getInstance().getLink();
            if (link != null) {
                return link.isBonded(device.getId());
            }
        }
        return false;
    }

    /**
     * Delegates to the link's unpair for this instance. Returns -1 without a link.
     */
    public int removeBond() {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            return link.unpair(this);
        }
        return -1;
    }

    /**
     * Returns "" when no device is wrapped. Example: for a self instance whose wrapped id is "",
     * with a link present, pDevice becomes link.getSelfDevice() and that device's id is returned.
     * Because pDevice is replaced, later calls and equals see the new device.
     */
    public String getId() {
        String id = "";
        if (pDevice != null) {
            StarryDevice device = (StarryDevice) pDevice;
            if (mIsSelf) {
                LinkApi link = LinkManager.getInstance().getLink();
                // The link check comes last, so with no link the wrapped device is kept even when
                // its id is empty.
                if ((TextUtils.isEmpty(device.getId()) || device.getId().equals("020000000000")) && link != null) {
                    device = link.getSelfDevice();
                    pDevice = device;
                }
            }
            id = device.getId();
        }
        return id;
    }

    /**
     * Returns "" without a device. Every call logs the value it looked up.
     */
    public String getBrEdrMac(){
        String brEdrMac = "";
        if(pDevice != null){
            brEdrMac = getDeviceInfo(LinkStConstant.DEVICE_DETAIL_INFO_TYPE_BR_EDR_MAC);
        }
        LinkLog.log("getBrEdrMac="+brEdrMac);
        return brEdrMac;
    }

    /**
     * Every detail lookup goes through here, using the id from getId. Returns "" when there is no
     * link.
     */
    public String getDeviceInfo(int type) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.getDeviceInfo(getId(), type) : "";
    }

    /**
     * Passes mode to the link's setPriority for this instance. Returns -1 without a link.
     */
    public int connect(int mode) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.setPriority(this, mode) : -1;
    }

    /**
     * Forwards id to the link's disconnect together with this instance.
     */
    public int disConnect(int id) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.disconnect(this, id) : -1;
    }

    /**
     * Removes the device at link level by its id. Returns -1 without a link.
     */
    public int disconnectDevice() {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.removeDevice(getId()) : -1;
    }

    /**
     * The three callRemote overloads use different link senders. Method plus action goes to
     * sendMessage, adding fd goes to sendCommand, and action alone goes to sendBinary. Each one
     * silently does nothing without a link.
     */
    public void callRemote(LinkHandle linkHandle, String method, String action, byte[] data) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.sendMessage(this, linkHandle, method, action, data);
        }
    }

    public void callRemote(LinkHandle linkHandle, String method, String action, int fd, byte[] data) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.sendCommand(this, linkHandle, method, action, fd, data);
        }
    }

    public void callRemote(LinkHandle linkHandle, String action, byte[] data) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.sendBinary(this, linkHandle, action, data);
        }
    }

    /**
     * Audio listeners are registered per LinkHandle, so this device is not passed to the link.
     */
    public int registerSinkAudioListener(LinkHandle linkHandle, SinkAudioListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.addAudioListener(linkHandle, listener) : -1;
    }

    /**
     * Forwards the handle, surface and config to the link's prepare. Returns -1 without a link.
     */
    public int sinkStartDisplay(LinkHandle linkHandle, Surface surface, LinkSinkDisplayConfig config, int arg2, int arg3) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.prepare(linkHandle, surface, config): -1;
    }

    public int unregisterSinkAudioListener(LinkHandle linkHandle, SinkAudioListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.removeAudioListener(linkHandle, listener) : -1;
    }

    /**
     * Stops the sink display for the handle only. Returns -1 without a link.
     */
    public int sinkStopDisplay(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.sinkStopDisplay(linkHandle) : -1;
    }

    /**
     * This overload, without data, goes to the link's addVirtualDisplay. The overload that takes a
     * byte array goes to startDisplay instead.
     */
    public int addVirtualDisplay(LinkHandle linkHandle, Surface surface, LinkSinkDisplayConfig config) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.addVirtualDisplay(linkHandle, surface, config) : -1;
    }

    /**
     * Forwards the handle and name to the link's getProperty. The overload that also takes data
     * sends it through sendData.
     */
    public int removeVirtualDisplay(LinkHandle linkHandle, String deviceName) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.getProperty(linkHandle, deviceName) : -1;
    }

    /**
     * Passes the isCurrentVersion flag through to pauseStream. The overload that takes only a
     * boolean calls open instead.
     */
    public int sinkPause(LinkHandle linkHandle, String deviceName, boolean isCurrentVersion) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.pauseStream(linkHandle, deviceName, isCurrentVersion) : -1;
    }

    /**
     * Resumes by name through the link's setTitle. The overload that takes only a handle calls
     * sinkResume.
     */
    public int sinkResume(LinkHandle linkHandle, String deviceName) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.setTitle(linkHandle, deviceName) : -1;
    }

    public int addVirtualDisplay(LinkHandle linkHandle, Surface surface, LinkSinkDisplayConfig config, byte[] data) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.startDisplay(linkHandle, surface, config, data) : -1;
    }

    public int removeVirtualDisplay(LinkHandle linkHandle, String deviceName, byte[] data) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.sendData(linkHandle, deviceName, data) : -1;
    }

    public int sinkPause(LinkHandle linkHandle, boolean deviceName) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.open(linkHandle, deviceName) : -1;
    }

    public int sinkResume(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.sinkResume(linkHandle) : -1;
    }

    /**
     * Registration returns nothing and does nothing without a link, so callers cannot tell whether
     * it took effect.
     */
    public void registerSinkListener(LinkHandle linkHandle, LinkSinkListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.registerSinkListener(linkHandle, listener);
        }
    }

    public void unregisterSinkListener(LinkHandle linkHandle, LinkSinkListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.unregisterSinkListener(linkHandle, listener);
        }
    }

    public void registerSinkStartListener(LinkHandle linkHandle, LinkSinkStartListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.registerSinkStartListener(linkHandle, listener);
        }
    }

    public void unregisterSinkStartListener(LinkHandle linkHandle, LinkSinkStartListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.unregisterSinkStartListener(linkHandle, listener);
        }
    }

    /**
     * Handle-scoped call. Returns -1 without a link.
     */
    public int reclaimAudioFocus(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.reclaimAudioFocus(linkHandle) : -1;
    }

    /**
     * Calls the link's resumeCasting. The matching unregister call goes to unregisterVirtualMic.
     */
    public int registerVirtualMic(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.resumeCasting(linkHandle) : -1;
    }

    public int unregisterVirtualMic(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.unregisterVirtualMic(linkHandle) : -1;
    }

    /**
     * This pair calls startVirtualDeviceSource and stopVirtualDeviceSource for the handle.
     */
    public int registerVirtualModem(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.startVirtualDeviceSource(linkHandle) : -1;
    }

    public int unregisterVirtualModem(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.stopVirtualDeviceSource(linkHandle) : -1;
    }

    /**
     * This pair calls startCasting and endCasting for the handle.
     */
    public int registerVirtualCamera(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.startCasting(linkHandle) : -1;
    }

    public int unregisterVirtualCamera(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.endCasting(linkHandle) : -1;
    }

    /**
     * Passes the MotionEvent, name, fd and event code straight to dispatchTouchEvent. No check is
     * made on them here.
     */
    public int uibcTouchEvent(LinkHandle linkHandle, String deviceName, int fd, int event, MotionEvent data) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.dispatchTouchEvent(linkHandle, deviceName, fd, event, data) : -1;
    }

    /**
     * Forwards the name, fd and event code to the link's sendTouch.
     */
    public int uibcKeyEvent(LinkHandle linkHandle, String deviceName, int fd, int event) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.sendTouch(linkHandle, deviceName, fd, event) : -1;
    }

    /**
     * Forwards only the handle and name, through the link's setDeviceName.
     */
    public int uibcCustomEvent(LinkHandle linkHandle, String deviceName) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.setDeviceName(linkHandle, deviceName) : -1;
    }

    /**
     * Register calls the link's releaseDevice and unregister calls prepareDevice. Both do nothing
     * without a link.
     */
    public void registerMediaDevice(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.releaseDevice(this, linkHandle);
        }
    }

    public void unregisterMediaDevice(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.prepareDevice(this, linkHandle);
        }
    }

    /**
     * Each media control returns the link's int result for this device and handle, or -1 without a
     * link. Play, pause, next and prev go to pingDevice, checkDeviceState, unbindDevice and
     * cancelPairing.
     */
    public int mediaPlay(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.pingDevice(this, linkHandle) : -1;
    }

    public int mediaPause(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.checkDeviceState(this, linkHandle) : -1;
    }

    public int mediaNext(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.unbindDevice(this, linkHandle) : -1;
    }

    public int mediaPrev(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.cancelPairing(this, linkHandle) : -1;
    }

    /**
     * Passes progress to the link's setTimeout unchanged, with no range check here.
     */
    public int mediaSeekTo(LinkHandle linkHandle, long progress) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.setTimeout(this, linkHandle, progress) : -1;
    }

    /**
     * Metadata and play-state requests go to verifyDevice and resetSession.
     */
    public int mediaGetMeteData(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.verifyDevice(this, linkHandle) : -1;
    }

    public int mediaGetPlayState(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.resetSession(this, linkHandle) : -1;
    }

    /**
     * Returns null before the link is consulted when uris or type is null. An empty array is
     * passed on. Otherwise it returns the string from buildUri, or null without a link.
     */
    public String sendFile(LinkHandle linkHandle, Uri[] uris, String type) {
        if (uris == null || type == null) {
            return null;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.buildUri(this, linkHandle, uris, type) : null;
    }

    /**
     * Returns -1 at once when fileUri is null or empty. fileFd is forwarded to requestAccess as
     * given.
     */
    public int cancelFileTask(LinkHandle linkHandle, String fileUri, int fileFd) {
        if (TextUtils.isEmpty(fileUri)) {
            return -1;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.requestAccess(this, linkHandle, fileUri, fileFd) : -1;
    }

    /**
     * Same null rules as sendFile. Uses the link's buildPlayUrl with the target path.
     */
    public String fetchFile(LinkHandle linkHandle, Uri[] uris, String path) {
        if (uris == null || path == null) {
            return null;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.buildPlayUrl(this, linkHandle, uris, path) : null;
    }

    /**
     * All four share-listener methods reject a null listener with -1 before looking up the link.
     * They map to startShare, pauseShare, resumeShare and stopShare.
     */
    public int registerSendFileListener(LinkHandle linkHandle, LinkShareListener listener) {
        if (listener == null) {
            return -1;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.startShare(this, linkHandle, listener) : -1;
    }

    public int registerRecvFileListener(LinkHandle linkHandle, LinkShareListener listener) {
        if (listener == null) {
            return -1;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.pauseShare(this, linkHandle, listener) : -1;
    }

    public int unregisterSendFileListener(LinkHandle linkHandle, LinkShareListener listener) {
        if (listener == null) {
            return -1;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.resumeShare(this, linkHandle, listener) : -1;
    }

    public int unregisterRecvFileListener(LinkHandle linkHandle, LinkShareListener listener) {
        if (listener == null) {
            return -1;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.stopShare(this, linkHandle, listener) : -1;
    }

    /**
     * A null listener is ignored. Otherwise it is registered with the link for this device.
     */
    public void registerDeviceStatusListener(DeviceStatusCallback listener) {
        if (listener == null) {
            return;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.registerDeviceStatusListener(this, listener);
        }
    }

    /**
     * A null listener is ignored. Otherwise the link's unregisterDeviceStatusListener is called
     * for this device.
     */
    public void unRegisterDeviceStatusListener(DeviceStatusCallback listener) {
        if (listener == null) {
            return;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.unregisterDeviceStatusListener(this, listener);
        }
    }

    /**
     * Starts source casting with config through startSourceCast. The two stop calls below go to
     * resetDevice and enableDevice.
     */
    public int startDisplay(LinkHandle linkHandle, LinkSourceDisplayConfig config) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.startSourceCast(this, linkHandle, config) : -1;
    }

    public int stopDisplay(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.resetDevice(this, linkHandle) : -1;
    }

    public int stopMultiDisplay(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.enableDevice(this, linkHandle) : -1;
    }

    /**
     * Compares the link's connectable code for this id with the marker below. Any other code
     * counts as connectable.
     */
    public boolean isConnectable() {
        // 102003 marks a device that cannot be connected
        return LinkManager.getInstance().getLink().getDeviceConnectable(getId()) != 102003;
    }

    /**
     * Returns false without a link, and otherwise returns the link's isConnected result for this
     * instance.
     */
    public boolean isEnhanceConnection() {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? false : link.isConnected(this);
    }

    /**
     * Enhance calls the link's enableRecord and weaken calls initDevice. Both do nothing without a
     * link.
     */
    public void enhanceConnect() {
        LinkApi link = LinkManager.getInstance().getLink();
        if(link != null) {
            link.enableRecord(this);
        }
    }

    public void weakenConnect() {
        LinkApi link = LinkManager.getInstance().getLink();
        if(link != null) {
            link.initDevice(this);
        }
    }

    /**
     * Opening and closing the remote server are keyed by getId. Each returns -1 without a link.
     */
    public int openRemoteServer() {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.openRemoteServer(getId()) : -1;
    }

    public int closeRemoteServer() {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.closeRemoteServer(getId()) : -1;
    }

    /**
     * Reads detail type 18 as a decimal string. "3" or higher gives true, "2" gives false, and an
     * empty or null value gives false.
     */
    public boolean isMultiConnectVersion() {
        String version = getDeviceInfo(18);
        if (!TextUtils.isEmpty(version)) {
            return (Integer.parseInt(version) >= 3);
        } else {
            return false;
        }
    }

    /**
     * Returns 0 rather than -1 when there is no link, so a 0 result also covers that case.
     */
    public int getDisplayID(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link != null ? link.bindDevice(this,linkHandle) : 0;
    }

    /**
     * Display listeners are scoped to the handle. Both calls do nothing without a link.
     */
    public void registerDisplayListener(LinkHandle linkHandle,LinkDisplayListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if(link != null) {
            link.addDisplayListener(linkHandle,listener);
        }
    }

    public void unregisterDisplayListener(LinkHandle linkHandle,LinkDisplayListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        if(link != null) {
            link.removeDisplayListener(linkHandle,listener);
        }
    }

    /**
     * Builds a new DeviceMessageClient bound to this device on every call. Nothing is cached.
     */
    public MessageClient getMessageClient(Context context) {
        return new DeviceMessageClient(context,this);
    }

    /**
     * A null listener is ignored. Otherwise the link records it against this device and handle.
     */
    public void registerMessageListener(LinkHandle linkHandle, MessageListener messageListener) {
        if (messageListener == null) {
            return;
        }

        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.registerMessageListener(this, linkHandle, messageListener);
        }
    }

    /**
     * A null listener is ignored. Otherwise the link's addMessageListener is called with this
     * device and handle.
     */
    public void unregisterMessageListener(LinkHandle linkHandle, MessageListener messageListener) {
        if (messageListener == null) {
            return;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.addMessageListener(this, linkHandle, messageListener);
        }
    }

    /**
     * Unlike sendMsg, no result listener is involved. A null pdu is dropped silently.
     */
    public void fireMessage(LinkHandle linkHandle, PduProtos.Pdu pdu) {
        if (pdu == null) {
            return;
        }
        LinkApi link = LinkManager.getInstance().getLink();
        if (link != null) {
            link.sendPdu(this, linkHandle, pdu);
        }
    }

    /**
     * Passes option to the link's setQuality. The next method passes its flag to setMute.
     */
    public int enableAudioPolicy(LinkHandle linkHandle, int option) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setQuality(this, linkHandle, option);
    }

    public int enableRecordPhoneCallRing(LinkHandle linkHandle, boolean isPhoneCallRing) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setMute(linkHandle, isPhoneCallRing);
    }

    /**
     * Replaces the cached name only when the lookup is non-empty and differs from it. An empty
     * lookup keeps the old name, which may still be null.
     */
    public String updateDeviceName(){
        String name = getDeviceInfo(LinkStConstant.DEVICE_DETAIL_INFO_TYPE_DEVICE_NAME);
        if(!TextUtils.isEmpty(name)){
            if(!TextUtils.equals(name,mDeviceName)){
                mDeviceName = name;
            }
        }
        return mDeviceName;
    }

    /**
     * Forwards the handle and requestCode to setLayer. The sink variant below uses setCodec.
     */
    public int sourceRegisterSyncCallbackCode(LinkDevice device, LinkHandle linkHandle, int requestCode) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setLayer(linkHandle, requestCode);
    }

    public int sinkRegisterSyncCallbackCode(LinkHandle linkHandle, int requestCode) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setCodec(linkHandle, requestCode);
    }

    /**
     * The sink and source event listeners go to setSinkEventCallback and setSourceEventCallback.
     */
    public int setEventCallbackSink(LinkHandle linkHandle, LinkVirtualDeviceEventListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setSinkEventCallback(linkHandle,listener);
    }

    public int setEventCallbackSource(LinkHandle linkHandle, LinkVirtualDeviceEventListener listener) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setSourceEventCallback(linkHandle,listener);
    }

    /**
     * Passes the channel number to the link's setVolume for this device and handle.
     */
    public int setUIBCChannel(LinkHandle linkHandle, int uibcChannel) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.setVolume(this,linkHandle,uibcChannel);
    }

    /**
     * Calls the link's stopSinkDisplay for the handle. The stop call below uses
     * stopSourceVirtualDevice.
     */
    public int startVirtualDeviceSource(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.stopSinkDisplay(linkHandle);
    }

    public int stopVirtualDeviceSource(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.stopSourceVirtualDevice(linkHandle);
    }

    /**
     * Unlike the source pair, starting the sink passes this device along with the handle.
     */
    public int startVirtualDeviceSink(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.startVirtualDeviceSink(this,linkHandle);
    }

    public int stopVirtualDeviceSink(LinkHandle linkHandle) {
        LinkApi link = LinkManager.getInstance().getLink();
        return link == null ? -1 : link.stopVirtualDeviceSink(linkHandle);
    }

    /**
     * Null-safe read of the name, returning "" when it is unset.
     */
    public String getmDeviceName() {
        return mDeviceName == null?"":mDeviceName;
    }

    /**
     * Returns the raw wrapped device, which may be null, or the self device that getId stored in
     * its place.
     */
    public Object getpDevice() {
        return pDevice;
    }
}
