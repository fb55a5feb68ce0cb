/*
 * Shares one Link SDK install listener among abilities, filters the connected devices, and relays
 * string messages from a bound message service to a light action ability. Abilities call
 * addInstallListener and then init. init either replays onInstalled at once when the SDK is
 * installed or initialises the SDK, and later SDK install events fan out to every registered
 * listener. Removing the last listener calls destroy, which tears all of this down. Separately,
 * initRecv binds the message service; on connection, this client registers with mReplyTo so that
 * replies reach ReplyHandle on the main looper.
 */
package com.alnovia.sceneengine.abilityimpl.ability.flymelink

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.alnovia.link.LinkDevice
import com.alnovia.link.LinkDeviceManager
import com.alnovia.link.LinkSdkMain
import com.alnovia.link.callback.LinkInstallListener
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.common.utils.ToastUtil
import com.alnovia.sceneengine.engine.AbilityParamKey
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.value.StringValue
import com.alnovia.sceneengine.engine.script.model.script.AbilityValueParams
import com.elsaza.sse.scene.engine.sdk.ability.AbilityCachePool
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.elsaza.sse.scene.engine.sdk.ability.IActionAbility
import com.google.gson.JsonObject
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference

/**
 * flymelink 相关功能管理
 */
object FlymeLinkeManager {

    /**
     * Serialises the StringValue and the parameter list passed to the action ability.
     */
    private val mGson = GsonCache.json

    private const val TAG = "FlymeLinkeManager"
    /**
     * Events are dispatched in insertion order; addInstallListener keeps entries unique.
     */
    private val mLinkInstallListenerList = mutableListOf<LinkInstallListener>()

    /**
     * The single listener given to the SDK, forwarding each event to every entry in
     * mLinkInstallListenerList.
     */
    private val mInstallListener = object : LinkInstallListener {
        override fun onInstalled() {
            Log.d(TAG, "onInstalled")
            mLinkInstallListenerList.forEach {
                it.onInstalled()
            }
        }

        override fun onUninstalled() {
            Log.d(TAG, "onUninstalled")
            mLinkInstallListenerList.forEach {
                it.onUninstalled()
            }
        }
    }

    private const val MSG_REGISTER_CLIENT = 0x001
    private const val MSG_UNREGISTER_CLIENT = 0x002
    private const val MSG_SEND_STR = 0x003
    private const val MSG_GET_CONNECTED_DEVICES = 0x005
    private const val KEY_TARGET = "target"
    private const val KEY_DATA = "data"

    /**
     * Runs on the main looper, and only MSG_SEND_STR is acted on; other codes are ignored.
     */
    class ReplyHandle(val context: Context) :
        Handler(Looper.getMainLooper()) {
        private val contextRef = WeakReference(context)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                MSG_SEND_STR -> {
                    // If the weakly held context has been cleared, the message is dropped.
                    if (contextRef.get() != null) {
                        val data = msg.data.getString("data")
                        ToastUtil.showShortToast(contextRef.get(), data)
                        if (data.isNullOrEmpty()) {
                            Log.w(TAG, "data is null")
                            return
                        }
                        // JsonElement.toString is used later, so {"switch":1} yields "1",
                        // {"switch":"on"} yields "\"on\"" with quotes, and a missing key yields
                        // "null".
                        val messageInfo = GsonCache.json.fromJson(data, JsonObject::class.java)
                        val messageSwitch = messageInfo?.get("switch")
                        Log.d(TAG, "data is $messageSwitch")
                        // The increment takes a reference that the decrement below releases, even
                        // when the ability is not an IActionAbility.
                        val ability =
                            AbilityCachePool.getInstance()
                                .incrementRefAndGetAbility("phone_botai_iot_light_action")
                        if (ability != null) {
                            if (ability is IActionAbility) {
                                // A single "=" parameter under the ACTION_VALUE key, whose
                                // valueInfo is the JSON of a StringValue.
                                val abilityValueParams = AbilityValueParams().apply {
                                    key = AbilityParamKey.ACTION_VALUE.key
                                    oper = "="
                                    valueInfo = mGson.toJson(StringValue().apply {
                                        value = messageSwitch.toString()
                                    })
                                }
                                // The parameter list is passed as a JSON string, along with an
                                // empty AbilityScriptInfo.
                                ability.action(
                                    AbilityScriptInfo(), mGson.toJson(
                                        listOf(
                                            abilityValueParams
                                        )
                                    )
                                )
                            }
                            AbilityCachePool.getInstance()
                                .decrementRefAndGetAbility("phone_botai_iot_light_action")
                        }
                    }
                }
            }
        }
    }

    fun initRecv() {
        bindAppMessageFlowService()
    }

    private fun bindAppMessageFlowService() {
        val intent = Intent("flyme.intent.action.MSG_TRANSFER_SERVICE")
        intent.setPackage("com.alnovia.linkUnion")
        // Records whether binding succeeded, so that unbinding happens only after a successful
        // bind.
        mBound = BaseApplication.appContext.bindService(intent, mRecvConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Called only from onServiceConnected, right after serviceMessenger is set.
     */
    private fun registerClient() {
        val message: Message = Message.obtain(null, MSG_REGISTER_CLIENT)
        message.replyTo = mReplyTo
        val data = Bundle()
        data.putString(KEY_TARGET, BaseApplication.appContext.packageName)
        message.data = data
        try {
            serviceMessenger!!.send(message)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun unbindAppMessageFlowService() {
        // The unregister message goes out before unbinding, while the connection still exists.
        unregisterClient()
        if (mBound) {
            mBound = false
            BaseApplication.appContext.unbindService(mRecvConnection)
        }
    }

    private fun unregisterClient() {
        val message: Message = Message.obtain(null, MSG_UNREGISTER_CLIENT)
        message.replyTo = mReplyTo
        val data = Bundle()
        data.putString(KEY_TARGET, BaseApplication.appContext.packageName)
        message.data = data
        // Catching Exception also absorbs the NullPointerException from !! when the service never
        // connected or has disconnected.
        try {
            serviceMessenger!!.send(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var serviceMessenger: Messenger? = null

    private var mBound = false

    /**
     * Built when the object is first accessed, so BaseApplication.appContext must already be set
     * by then.
     */
    private val mReplyTo = Messenger(ReplyHandle(BaseApplication.appContext))

    private val mRecvConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "mRecvConnection onServiceConnected: $name")
            serviceMessenger = Messenger(service)
            registerClient()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // mBound stays true, so a later unbind is still attempted.
            serviceMessenger = null
        }
    }

    /**
     * 添加安装监听
     * @param listener LinkInstallListener
     */
    fun addInstallListener(listener: LinkInstallListener) {
        // Adding the same listener twice is ignored.
        if (!mLinkInstallListenerList.contains(listener)) {
            mLinkInstallListenerList.add(listener)
        }
    }

    /**
     * 移除安装监听
     * @param listener LinkInstallListener
     */
    fun removeInstallListener(listener: LinkInstallListener) {
        mLinkInstallListenerList.remove(listener)
        // destroy also runs if the list was already empty, for example when an unknown listener is
        // removed.
        if (mLinkInstallListenerList.isEmpty()) {
            destroy()
        }
    }

    fun destroy() {
        mLinkInstallListenerList.clear()
        LinkSdkMain.unregisterInstallListener(mInstallListener)
        unbindAppMessageFlowService()
    }

    /**
     * 是否有连接的设备
     * @return Boolean
     */
    fun hasConnectedDevice(): Boolean {
        // True only if at least one device passes the filter in getConnectedDevices.
        return getConnectedDevices().isNotEmpty()
    }

    /**
     * 获取已经连接的设备列表
     * @return List<LinkDevice>
     */
    fun getConnectedDevices(): List<LinkDevice> {
        // A null result from the SDK gives an empty list.
        val devices = LinkDeviceManager.getConnectedDevices()
        val enhancedDevices = mutableListOf<LinkDevice>()
        devices?.forEach {
            logD("Connected device type: ${it.terminalType}")
            // A device is kept only if its terminalType is 1, 2 or 3 and it is enhanced; for
            // example, a type 3 device without an enhanced connection is dropped.
            if ((it.terminalType.toInt() == 1 ||
                        it.terminalType.toInt() == 3 ||
                        it.terminalType.toInt() == 2) && it.isEnhanceConnection
            ) {
                enhancedDevices.add(it)
            }
        }
        return enhancedDevices
    }

    fun init() {
        if (LinkSdkMain.isInstalled()) {
            // Replays onInstalled to every listener, not just the newest one, and skips SDK init.
            mLinkInstallListenerList.forEach { it.onInstalled() }
            // Registering here means later install or uninstall events still reach the listeners.
            LinkSdkMain.registerInstallListener(mInstallListener)
            return
        }
        // When the SDK is not installed, listeners get nothing until the SDK reports onInstalled.
        LinkSdkMain.init(BaseApplication.app)
        LinkSdkMain.registerInstallListener(mInstallListener)
    }
}
