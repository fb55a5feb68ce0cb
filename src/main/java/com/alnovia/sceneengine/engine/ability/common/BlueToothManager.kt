/*
 * Tracks Bluetooth switch and device-connection state for the app and lets callers query, enable
 * or connect devices. Adapter broadcasts flow from the receiver into handleConnectStateChange,
 * which keeps connectedDevices keyed by MAC address and notifies listeners only when that map
 * actually changes. A headset profile proxy, bound asynchronously, seeds the map and is needed for
 * connecting and for the disconnected-device query. init must run first and is guarded by
 * mIsInitialed, which proxy failures and disconnects reset so a later init rebinds; destroy
 * unregisters the receiver and releases the proxy.
 */
package com.alnovia.sceneengine.engine.ability.common

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.permission.PermissionHelper
import com.alnovia.sceneengine.engine.AlphameInfoType
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.BluetoothDeviceInfo
import com.tencent.mars.xlog.Log
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object BlueToothManager {

    private const val TAG = "BlueToothManger"

    /**
     * A copy-on-write set lets listeners add or remove themselves while a fire loop iterates, and
     * registering the same listener twice has no effect.
     */
    private val mBluetoothStateChangeListenerList = CopyOnWriteArraySet<BluetoothStateChangeListener>()

    /**
     * Resolved on first use by any method that touches the adapter.
     */
    private val bluetoothAdapter: BluetoothAdapter by lazy {
        BluetoothAdapter.getDefaultAdapter()
    }

    /**
     * Set from bluetoothIsOpen() in init, then only from the final on/off broadcasts; intermediate
     * turning-on or turning-off states leave it as it was.
     */
    private var mSwitch = false //蓝牙总开关
    const val DEVICE_DISCONNECTED = 0
    const val DEVICE_CONNECTED = 2

    /**
     * Cached reflective handle, looked up on the first connect attempt; if the lookup fails it
     * stays null and each later call retries it.
     */
    private var mConnectMethod: Method? = null

    private val bluetoothBroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            // Events that arrive while BLUETOOTH_CONNECT is missing are dropped outright, so
            // connections made in that window are never recorded.
            if (intent == null || !checkPermissionGranted()) return
            Log.d(TAG, "onReceive action: ${intent.action}")
            when (intent.action) {
                // 系统开关状态监听
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // A missing extra yields 0, which matches neither branch below, so nothing
                    // changes.
                    val value = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        0
                    )
                    Log.d(TAG, "onReceive value: $value")
                    // Switching off clears every recorded connection without firing per-device
                    // disconnect callbacks; listeners learn of it only through the switch-state
                    // event.
                    if (value == BluetoothAdapter.STATE_OFF) {
                        mSwitch = false
                        synchronized(BlueToothManager) {
                            connectedDevices.clear()
                        }
                        fireBluetoothSwitchStateChange(false)
                    } else if (value == BluetoothAdapter.STATE_ON) {
                        mSwitch = true
                        fireBluetoothSwitchStateChange(true)
                    }
                }
                // 适配器连接状态监听
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    val state: Int = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_CONNECTION_STATE,
                        BluetoothAdapter.STATE_DISCONNECTED
                    )
                    // Connecting and disconnecting states map to null and are ignored, so only
                    // settled states reach the handler.
                    val connected = when (state) {
                        BluetoothAdapter.STATE_CONNECTED -> true
                        BluetoothAdapter.STATE_DISCONNECTED -> false
                        else -> null
                    }
                    if (connected != null) {
                        // Shares the handler with the ACL events, so a device reported by both
                        // broadcasts is recorded and announced once.
                        handleConnectStateChange(
                            connect = connected,
                            device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                        )
                    }
                }
                // 连接监听
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    //已连接
                    handleConnectStateChange(
                        connect = true,
                        device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    )
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    //未连接
                    handleConnectStateChange(
                        connect = false,
                        device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Connect adds the device only if its address is absent and fires true with the new entry;
     * disconnect removes it and fires false with the removed entry; repeats only log. A null
     * device does nothing, and this permission check uses ContextCompat directly.
     */
    private fun handleConnectStateChange(connect: Boolean, device: BluetoothDevice?) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                BaseApplication.appContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d(TAG, "handleConnectStateChange: permission denied= $connect, device= ${device?.name}")
            return
        }
        Log.d(TAG, "handleConnectStateChange: connect= $connect, device= ${device?.name}")
        device?.let {
            if (connect) {
                // Check-and-insert happens under the object lock so two concurrent connect events
                // for one address fire once. The block yields the new info or null, and listeners
                // run after the lock is released.
                synchronized(BlueToothManager) {
                    val result = connectedDevices[it.address]
                    if (result == null) {
                        val deviceInfo = BluetoothDeviceInfo(
                            AlphameInfoType.CUSTOM.type,
                            it.address,
                            it.name
                        )
                        connectedDevices[it.address] = deviceInfo
                        deviceInfo
                    } else {
                        null
                    }
                }.also {
                    if (it != null) {
                        fireBluetoothConnectionStateChange(true, it)
                    }
                } ?: Log.i(TAG, "handleConnectStateChange: ${device.name} has connected)")
            } else {
                synchronized(BlueToothManager) {
                    // remove returns the previous entry or null, so a device that was never
                    // tracked produces no disconnect event.
                    connectedDevices.remove(it.address)
                }.also {
                    if (it != null) {
                        fireBluetoothConnectionStateChange(false, it)
                    }
                } ?: Log.i(TAG, "handleConnectStateChange: ${device.name} has disconnected)")
            }
        }
    }

    private val mIsInitialed = AtomicBoolean(false)

    private var mBluetoothHeadset: BluetoothHeadset? = null
    /**
     * Public and mutable; writers in this object also lock on BlueToothManager so that compound
     * updates stay atomic.
     */
    val connectedDevices = ConcurrentHashMap<String, BluetoothDeviceInfo>()

    /**
     * Skips if a proxy is already bound. Otherwise it binds on an IO coroutine in a fresh scope,
     * and a missing permission clears mIsInitialed so a later init can retry.
     */
    private fun setProfileProxy(context: Context) {

        //已经设置过了就不用设置了
        if (mBluetoothHeadset != null) return
        Log.d(TAG, "preSetProfileProxy")

        val mApplicationScope = CoroutineScope(Dispatchers.IO)

        mApplicationScope.launch {
            if (!checkPermissionGranted()) {
                // Lets a later init() bind the proxy once the permission is granted.
                mIsInitialed.set(false)
                return@launch
            }

            // getProfileProxy only starts the binding; the listener below is called later, so
            // mBluetoothHeadset stays null until then.
            bluetoothAdapter.getProfileProxy(
                context,
                object : BluetoothProfile.ServiceListener {
                    @SuppressLint("MissingPermission")
                    override fun onServiceConnected(
                        profile: Int,
                        bluetoothProfile: BluetoothProfile
                    ) {
                        Log.d(TAG, "onServiceConnected")
                        if (!checkPermissionGranted()) {
                            Log.d(TAG, "permission not granted")
                            return
                        }
                        synchronized(BlueToothManager) {
                            // Seeds the map with devices already connected on the headset profile,
                            // overwriting by address without firing listener events.
                            bluetoothProfile.connectedDevices?.let { devices ->
                                for (item in devices) {
                                    connectedDevices[item.address] =
                                        BluetoothDeviceInfo(
                                            AlphameInfoType.CUSTOM.type,
                                            item.address, item.name
                                        )
                                }
                            }
                        }

                        mBluetoothHeadset = bluetoothProfile as BluetoothHeadset?
                    }

                    override fun onServiceDisconnected(profile: Int) {
                        Log.d(TAG, "onServiceDisconnected")
                        // Clearing both the proxy and the init flag makes the next init bind the
                        // proxy again and re-register the receiver.
                        mBluetoothHeadset = null
                        //要监听到连接断开了
                        mIsInitialed.set(false)
                    }
                },
                BluetoothProfile.HEADSET
            )
        }
    }

    @SuppressLint("MissingPermission")
    fun setBluetoothEnable(enable: Boolean) {
        // Toggles only when the current state differs, and the return value of enable or disable
        // is ignored.
        if (enable && !bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enable()
        } else if (!enable && bluetoothAdapter.isEnabled) {
            bluetoothAdapter.disable()
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getBondBlueToothDevice(): Set<BluetoothDevice>? {
        // Returns null, not an empty set, when permission is missing or the adapter is off.
        return if (!checkPermissionGranted() || !bluetoothAdapter.isEnabled) {
            null
        } else {
            bluetoothAdapter.bondedDevices
        }
    }

    fun getRemoteDevice(mac: String): BluetoothDevice? {
        // Android's getRemoteDevice throws IllegalArgumentException for a malformed address
        // instead of returning null.
        return bluetoothAdapter.getRemoteDevice(mac)
    }

    fun bluetoothIsOpen(): Boolean {
        return bluetoothAdapter.isEnabled
    }

    fun fireBluetoothSwitchStateChange(state: Boolean) {
        // Listeners are called synchronously on the caller's thread; for broadcast events that is
        // the receiver's thread.
        for (item in mBluetoothStateChangeListenerList) {
            item.onSwitchStateChanged(state)
        }
    }

    fun fireBluetoothConnectionStateChange(state: Boolean, devices: BluetoothDeviceInfo) {
        for (item in mBluetoothStateChangeListenerList) {
            item.onConnectionStateChanged(state, devices)
        }
    }

    fun addBluetoothStateChangeListener(bluetoothStateChangeListener: BluetoothStateChangeListener) {
        mBluetoothStateChangeListenerList.add(bluetoothStateChangeListener)
    }

    fun removeBluetoothStateChangeListener(bluetoothStateChangeListener: BluetoothStateChangeListener) {
        mBluetoothStateChangeListenerList.remove(bluetoothStateChangeListener)
    }

    /**
     * Synchronized on the object, so init and destroy never interleave.
     */
    @Synchronized
    fun init(context: Context) {
        Log.d(TAG, "init")
        if (!mIsInitialed.get()) {
            Log.d(TAG, "init real")
            mIsInitialed.set(true)
            mSwitch = bluetoothIsOpen()
            // The proxy uses the application context, while the receiver uses the passed context,
            // so destroy must receive that same context to unregister it.
            setProfileProxy(BaseApplication.appContext)
            try {
                // Unregistering first prevents a double registration; when nothing is registered
                // the exception is logged and ignored.
                context.unregisterReceiver(bluetoothBroadcastReceiver)
            } catch (e: Exception) {
                Log.i(TAG, "unregister: $e")
            }
            Log.d(TAG, "init registerReceiver bluetoothBroadcastReceiver")
            context.registerReceiver(bluetoothBroadcastReceiver, IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            })

        }
    }

    @Synchronized
    fun destroy(context: Context) {
        Log.d(TAG, "destroy")
        try {
            context.unregisterReceiver(bluetoothBroadcastReceiver)
        } catch (e: Exception) {
            Log.i(TAG, "unregister: $e")
        }
        mBluetoothHeadset?.let {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, it)
        }
        mBluetoothHeadset = null
        // Resetting the flag allows init to run again; connectedDevices is left as it is.
        mIsInitialed.set(false)
    }

    @Synchronized
    fun getConnectedDevices(): ArrayList<BluetoothDeviceInfo> {
        // Returns a snapshot copy, so later map changes do not affect the caller's list.
        return ArrayList<BluetoothDeviceInfo>().apply {
            addAll(connectedDevices.values.toList())
        }
    }

    @SuppressLint("MissingPermission")
    suspend fun getDisconnectedDevices(): ArrayList<BluetoothDeviceInfo> {
        return ArrayList<BluetoothDeviceInfo>().apply {
            getBondBlueToothDevice()?.forEach {
                if (mBluetoothHeadset?.getConnectionState(it) == BluetoothProfile.STATE_DISCONNECTED) {
                    add(BluetoothDeviceInfo().apply {
                        this.mac = it.address
                        this.name = it.name
                    })
                }
            }
        }
    }

    fun checkPermissionGranted(): Boolean {
        return PermissionHelper.isAllPermissionGranted(
            BaseApplication.appContext,
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT)
        )
    }

    /**
     * Returns false when permission is missing, the adapter is off, the device is unbonded, the
     * proxy is unbound, or the reflective call fails; otherwise it returns the boolean from the
     * headset's connect method.
     */
    suspend fun connectBluetoothDevice(mac: String): Boolean {
        if (!checkPermissionGranted()) {
            Log.d(TAG, "request permission fail!")
            return false
        }
        return getRemoteDevice(mac)?.let { device ->
            if (!bluetoothIsOpen()) {
                return@let false
            }
            if (!isPaired(device)) {
                Log.d(TAG, "paired fail!")
                return@let false
            }
            if (mBluetoothHeadset == null) {
                Log.d(TAG, "mBluetoothHeadset not init!")
                return@let false
            }
            if (mConnectMethod == null) {
                // connect(BluetoothDevice) is looked up by reflection on BluetoothHeadset and made
                // accessible before being invoked on the bound proxy.
                try {
                    mConnectMethod = BluetoothHeadset::class.java
                        .getMethod("connect", BluetoothDevice::class.java)
                    mConnectMethod?.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    Log.e(TAG, "find connect method failed: $e")
                }
            }
            if (mConnectMethod != null) {
                try {
                    val result = mConnectMethod?.invoke(mBluetoothHeadset, device)
                    Log.i(TAG, "connectBluetoothDevice result: $result")
                    // A null result fails this cast and, like an exception thrown by the invoked
                    // method, is caught below, so the call returns false.
                    return result as Boolean
                } catch (e: Exception) {
                    Log.e(TAG, "find invoke method failed: $e")
                }
            }
            Log.i(TAG, "connectBluetoothDevice mConnectMethod: $mConnectMethod")
            false
        } ?: false
    }

    @SuppressLint("MissingPermission")
    fun isPaired(device: BluetoothDevice) = device.bondState != BluetoothDevice.BOND_NONE

    /**
     * Both callbacks default to no-ops, so a listener overrides only the events it needs.
     */
    interface BluetoothStateChangeListener {
        fun onSwitchStateChanged(isOpen: Boolean) {}
        fun onConnectionStateChanged(isConnected: Boolean, devices: BluetoothDeviceInfo) {}
    }

}
