/*
 * Exposes the device-link operations as static calls; most of them look up the current LinkApi
 * from the LinkManager singleton on each call and forward to it, so nothing here holds the link
 * itself. When no link is available, every int call returns -1, the bonded and connected device
 * lookups return null, isBonded returns false and the forwarding void calls do nothing. The only
 * shared state is a lazily created DeviceFactory, which setDeviceFactory can replace, and the self
 * device that getSelfDevice builds once with that factory and then caches.
 */
package com.alnovia.link;

import app.link.LinkApi;
import app.link.LinkManager;

import com.alnovia.link.callback.DeviceStatusCallback;
import com.alnovia.link.callback.LinkDiscoverListener;
import com.alnovia.link.connection.DefaultDeviceFactory;
import com.alnovia.link.connection.DeviceFactory;
import com.alnovia.link.connection.LinkDiscoveryFilter;
import com.alnovia.link.connection.LinkDiscoverySettings;
import com.ixnelia.runasone.device.StarryDevice;

import java.util.List;

public class LinkDeviceManager {
   /**
    * Connection-state codes. STATE_UN_BOND shares the value 0 with STATE_CONNECT_NONE, so a state
    * of 0 on its own does not say which of the two applies.
    */
   public static final int STATE_AUTH = 1; //请求认证
   public static final int STATE_AUTH_SUCCESS = 2;//认证通过后
   public static final int STATE_BONDED = 4;//绑定成功
   public static final int STATE_BONDING = 3;//绑定中
   public static final int STATE_CONNECT_NONE = 0;//无状态
   public static final int STATE_RESET = 5;//重置
   public static final int STATE_UN_BOND = 0;//解除绑定成功
   /**
    * Connection-type codes, each a different power of two (1, 2, 4, 8), so each one occupies its
    * own single bit.
    */
   public static final int TYPE_CONNECT_AP = 4;
   public static final int TYPE_CONNECT_BLE = 1;
   public static final int TYPE_CONNECT_BR = 8;
   public static final int TYPE_CONNECT_P2P = 2;
   private static volatile DeviceFactory mDeviceFactory;
   /**
    * Filled by getSelfDevice and kept from then on, once it is non-null.
    */
   private static volatile LinkDevice mSelfDevice;

   public static LinkDevice getSelfDevice() {
      // Once this field is non-null, the cached device is returned as is, even if the link or the
      // factory changes later.
      if (mSelfDevice == null) {
         LinkApi linkApi = LinkManager.getInstance().getLink();
         // With no link, make is called with null. If it returns null, nothing is cached and the
         // next call tries again, but a non-null result is kept for good.
         StarryDevice selfDevice = linkApi == null ? null : linkApi.getSelfDevice();
         // Whatever the factory returns must be a LinkDevice, or the cast throws
         // ClassCastException.
         mSelfDevice = (LinkDevice) getDeviceFactory().make(selfDevice, false, true);
      }
      return mSelfDevice;
   }

   public static int requestConnect(byte[] data) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.requestConnect(data);
   }

   /**
    * Without a link nothing happens at all: the callback is not handed on, so the caller gets no
    * discovery events and no error from this call.
    */
   public static void startDiscovery(LinkDiscoveryFilter bluetoothDiscoveryFilter, LinkDiscoverListener callback) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      if (linkApi != null) {
         linkApi.startDiscovery(bluetoothDiscoveryFilter, callback);
      }
   }

   public static int requestConnect(byte[] data, long timeout) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.requestConnectWithTimeout(data, timeout);
   }

   public static void startDiscovery(LinkDiscoveryFilter bluetoothDiscoveryFilter,
                                     LinkDiscoverySettings settings, LinkDiscoverListener callback) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      if (linkApi != null) {
         linkApi.startDiscoveryWithSettings(bluetoothDiscoveryFilter, settings, callback);
      }
   }

   public static int cancelAuth(String deviceId) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.cancelAuth(deviceId);
   }

   public static int connect(String deviceId, int type) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.connect(deviceId, type);
   }

   public static int createBond(String deviceId) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.createBond(deviceId);
   }

   public static int disConnect(String address, int type) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.connectAddress(address, type);
   }

   public static int disConnectDevice(String deviceId) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.removeDevice(deviceId);
   }

   public static int disableMultiMode(boolean disableScan) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.setAutoConnect(disableScan);
   }

   public static int enableMultiMode() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.getState();
   }

   /**
    * Returns null, not an empty list, when the link is unavailable, so callers must check for null
    * before iterating; getConnectedDevices behaves the same way.
    */
   public static List<LinkDevice> getBondedDevices() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? null : linkApi.getBondedDevices();
   }

   public static LinkDevice getConnectedDevice(String deviceId) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? null : linkApi.getConnectedDevice(deviceId);
   }

   public static List<LinkDevice> getConnectedDevices() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? null : linkApi.getConnectedDevices();
   }

   /**
    * Creates a DefaultDeviceFactory on first use, unless setDeviceFactory has already stored a
    * factory.
    */
   public static DeviceFactory getDeviceFactory() {
      if (mDeviceFactory == null) {
         mDeviceFactory = new DefaultDeviceFactory();
      }
      return mDeviceFactory;
   }

   public static void interceptConnectProcess(boolean flag) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      if (linkApi != null) {
         linkApi.setDebug(flag);
      }
   }

   /**
    * Returns false without a link, so a missing link looks the same as a device that is not
    * bonded.
    */
   public static boolean isBonded(String deviceId) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? false : linkApi.isBonded(deviceId);
   }

   /**
    * Without a link the callback is not stored anywhere for a later attempt; the caller only sees
    * -1 and must register again.
    */
   public static int registerGlobalConnListener(DeviceStatusCallback deviceStatusCallback) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.registerGlobalConnListener(deviceStatusCallback);
   }

   public static int requestAuth(String deviceId, byte[] data) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.requestAuth(deviceId, data);
   }

   public static int setAdvertiseEnableMode(int mode) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.setAdvertiseEnableMode(mode);
   }

   public static int setAdvertiseInfo(byte[] data) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.setAdvertiseInfo(data);
   }

   /**
    * Passing null clears the factory, so the next getDeviceFactory call creates a
    * DefaultDeviceFactory. A self device already cached by getSelfDevice still comes from the
    * factory that built it.
    */
   public static void setDeviceFactory(DeviceFactory deviceFactory) {
      mDeviceFactory = deviceFactory;
   }

   public static int startAdvertise() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.getStatus();
   }

   public static int stopAdvertise() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.getVersion();
   }

   public static int stopDiscover() {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.stopDiscover();
   }

   public static int unRegisterGlobalConnListener(DeviceStatusCallback deviceStatusCallback) {
      LinkApi linkApi = LinkManager.getInstance().getLink();
      return linkApi == null ? -1 : linkApi.unregisterGlobalConnListener(deviceStatusCallback);
   }
}
