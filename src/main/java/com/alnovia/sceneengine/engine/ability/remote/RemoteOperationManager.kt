/*
 * Sends remote orders and events to another device and handles the events and orders that device
 * pushes back. Incoming pushes reach mRemotePushListener, which turns each one into a Message for
 * mRemoteHandler; handleMessage then runs them one at a time on mHandlerThread. sendRemoteOrder
 * stores a listener under the order's orderId and schedules a timeout message. A reply or the
 * timeout later takes that listener out of mSendRemoteOrderListenerCache. init must run before any
 * send or push so that the lateinit receiver, sender and handler exist; destroy tears them down
 * again.
 */
package com.alnovia.sceneengine.engine.ability.remote

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.alnovia.sceneengine.common.account.AccountManagerImpl
import com.alnovia.sceneengine.engine.AbilityManager
import com.alnovia.sceneengine.engine.PackMsgType
import com.alnovia.sceneengine.engine.RemoteMsgErrorCode
import com.alnovia.sceneengine.engine.RemoteOrderType
import com.alnovia.sceneengine.engine.ability.remote.RemoteReceiver.OnRemotePushListener
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteIdentityInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderInfo
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderReq
import com.alnovia.sceneengine.engine.ability.remote.model.RemotePackedMsg
import com.elsaza.sse.scene.engine.sdk.ability.AbilityScriptInfo
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * 远程操作控制类
 */
object RemoteOperationManager {

    private const val TAG = "RemoteOperationManager"
    /** 发送远程事件超时信号量  */
    private const val SEND_REMOTE_ORDER_TIMEOUT_WHAT = 1
    /** 接收来自远程端事件信号量  */
    private const val RECEIVE_REMOTE_MSG_WHAT = 2
    /** 接收来自远程端指令信号量  */
    private const val RECEIVE_REMOTE_ORDER_WHAT = 3

    //等待返回的最大时间
    private const val MAX_WAIT_TIME = 10 * 1000L

    /**
     * Guards init and destroy, which are both synchronized, so repeated calls to either do
     * nothing. Until init has run, every lateinit field below is unassigned.
     */
    private var mIsInitialed = false

    /** 远程控制的接收者  */
    private lateinit var mRemoteReceiver: RemoteReceiver
    /** 远程控制的发送者  */
    internal lateinit var mRemoteSender: RemoteSender

    /** 内部线程  */
    private lateinit var mHandlerThread: HandlerThread
    /** 用于主动发出远程指令  */
    internal lateinit var mRemoteHandler: Handler

    /** 远程指令回调缓存，以远程指令的ID为key值，一个远程指令对应一个listener  */
    internal val mSendRemoteOrderListenerCache: MutableMap<String, OnRemotePushListener> = ConcurrentHashMap()
    /** 远程事件监听缓存  */
    private val mRemotePushListenerList = mutableListOf<OnRemotePushListener>()

    /**
     * 获取远程身份信息对
     * @param remoteScriptInfo 远程设备信息对象
     * @return 远程身份信息对，first代表发起端身份IdentityInfo，second代表是响应端信息IdentityInfo
     */
    suspend fun createRemoteIdentityInfoPair(remoteScriptInfo: AbilityScriptInfo, remoteToken: String? = null): Pair<RemoteIdentityInfo, RemoteIdentityInfo>? {
        //创建远程身份信息对
        val token = AccountManagerImpl.getTokenFromCache()
        // A null or empty token ends the call with null, so neither send method builds or sends a
        // request.
        if (token.isNullOrEmpty()) {
            Log.e(TAG, "createRemoteIdentityInfoPair token isNullOrEmpty")
            return null
        }

        // A missing cached user also returns null, but unlike the token and nickname checks it
        // logs nothing.
        val user = AccountManagerImpl.getUserInfoFromCache() ?: return null
        val nickname = user.nickname
        if (nickname.isNullOrEmpty()) {
            Log.e(TAG, "createRemoteIdentityInfoPair userName isNullOrEmpty")
            return null
        }

        Log.d(TAG, "createRemoteIdentityInfoPair userName: $nickname")

        // The initiating side comes from the local device, and its deviceId is taken from
        // crossDevId.
        val currentDevice = AbilityManager.getCurrentDevice()
        val initiatingDeviceInfo = RemoteIdentityInfo().apply {
            deviceTypeId = currentDevice.deviceTypeId
            channelCode = currentDevice.channelCode
            deviceModel = currentDevice.deviceModel
            deviceId = currentDevice.crossDevId
            deviceBrand = currentDevice.deviceBrand
            userName = nickname
            thirdToken = token
        }

        // The responding side carries the local nickname as its userName too. Its thirdToken is
        // remoteToken, which stays null when the caller omits it; sendRemoteEventMsg always omits
        // it.
        val responsiveDeviceInfo = RemoteIdentityInfo().apply {
            deviceTypeId = remoteScriptInfo.deviceTypeId
            channelCode = remoteScriptInfo.channelCode
            deviceModel = remoteScriptInfo.deviceModel
            deviceId = remoteScriptInfo.crossDevId
            deviceBrand = remoteScriptInfo.deviceBrand
            userName = nickname
            thirdToken = remoteToken
        }

        Log.d(TAG, "createRemoteIdentityInfoPair success")
        return initiatingDeviceInfo to responsiveDeviceInfo
    }

    /**
     * The message is taken from mRemoteHandler, so this needs init to have run. It only builds the
     * message; the caller still has to send it.
     */
    internal fun getSendRemoteHandlerMsg(what: Int, msgObj: Any?): Message {
        val message = mRemoteHandler.obtainMessage()
        message.what = what
        message.obj = msgObj

        return message
    }

    /**
     * Runs only on mHandlerThread, so replies and timeouts for the same order never overlap.
     * Returning true stops the Handler from doing any further handling of the message.
     */
    private fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SEND_REMOTE_ORDER_TIMEOUT_WHAT -> {
                // The obj here is the orderId string that sendRemoteOrder posted with the delayed
                // timeout. If a reply already removed the entry, no listener is called.
                val orderId = msg.obj as String
                mSendRemoteOrderListenerCache[orderId]?.also {
                    val timeoutRemoteEvent = RemoteEventMsg().apply {
                        code = RemoteMsgErrorCode.TIME_OUT.code
                        desc = RemoteMsgErrorCode.TIME_OUT.msg
                    }

                    it.onRemoteEventFromPush(timeoutRemoteEvent)
                }

                // After removal, a late reply for this order finds no listener and is dropped.
                mSendRemoteOrderListenerCache.remove(orderId)
            }
            RECEIVE_REMOTE_MSG_WHAT -> {
                val remoteEventMsg = msg.obj as RemoteEventMsg
                val packedMsg = remoteEventMsg.packedMsg
                val orderId = packedMsg?.orderId

                // An event without a packedMsg or an orderId is dropped silently, and this
                // includes trigger messages.
                if (packedMsg != null && orderId != null) {
                    when (packedMsg.packMsgType) {
                        PackMsgType.ACT_MSG.type, PackMsgType.QUERY_MSG.type -> {
                            // Cancels the pending timeout for this order. Even if that timeout
                            // still fires later, the cache entry is gone by then, so each listener
                            // gets at most one reply or one timeout.
                            mRemoteHandler.removeMessages(SEND_REMOTE_ORDER_TIMEOUT_WHAT, orderId)
                            mSendRemoteOrderListenerCache[orderId]?.onRemoteEventFromPush(remoteEventMsg)
                            mSendRemoteOrderListenerCache.remove(orderId)

                            Log.d(TAG, "receive remote message:type:${packedMsg.packMsgType}  orderId:$orderId")
                        }
                        // Trigger messages do not go to per-order listeners; the data cache
                        // manager handles them instead.
                        PackMsgType.TRIGGER_MSG.type -> {
                            RemoteAbilityDataCacheManager.dispatchRemoteTriggerData(remoteEventMsg)
                        }
                        else -> {
                            Log.d(TAG, "Invalid packMsgType: ${packedMsg.packMsgType}")
                        }
                    }
                }
            }
            // An order from the other device is dropped if its order is null, if the order is
            // invalid, or if its creator info is missing. Query orders and act orders go to
            // different local handlers, and any other orderType is ignored.
            RECEIVE_REMOTE_ORDER_WHAT -> {
                //远程指令
                val remoteOrderReq = msg.obj as RemoteOrderReq

                //远程指令具体内容
                val remoteOrderInfo = remoteOrderReq.order ?: return true

                //检查获取到的同步指令合法信息
                if (remoteOrderInfo.isInvalid()) {
                    Log.d(TAG, "order is invalid, ${remoteOrderInfo}")
                    return true
                }

                //发出指令的一方设备信息
                val createrIdentityInfo = remoteOrderReq.createrInfo ?: return true

                if (remoteOrderInfo.orderType == RemoteOrderType.QUERY_ORDER.type) {
                    RemoteAbilityDataCacheManager.getLocalQueryDataForRemoteOrder(createrIdentityInfo, remoteOrderInfo)
                } else if (remoteOrderInfo.orderType == RemoteOrderType.ACT_ORDER.type) {
                    RemoteAbilityDataCacheManager.doLocalActionForRemoteOrder(createrIdentityInfo, remoteOrderInfo)
                }
            }
        }

        return true
    }

    /**
     * Hands receiver callbacks, on whatever thread they arrive, to mHandlerThread. This keeps all
     * cache changes driven by pushes in one sequence.
     */
    private val mRemotePushListener = object : OnRemotePushListener {
        override fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) {
            mRemoteHandler.sendMessage(getSendRemoteHandlerMsg(RECEIVE_REMOTE_MSG_WHAT, remoteEventMsg))
        }

        override fun onRemoteOrderFromPush(remoteOrderReq: RemoteOrderReq) {
            mRemoteHandler.sendMessage(getSendRemoteHandlerMsg(RECEIVE_REMOTE_ORDER_WHAT, remoteOrderReq))
        }
    }

    @Synchronized
    fun destroy() {
        if (!mIsInitialed) {
            return
        }

        mIsInitialed = false

        // The receiver is stopped and this listener removed before the thread quits, so no new
        // push can be posted to a dead looper.
        mRemoteReceiver.destroy()
        mRemoteReceiver.removePushListener(mRemotePushListener)

        mRemoteSender.destroy()

        // quitSafely still runs messages that are already due, but it drops delayed ones, so
        // pending order timeouts are not delivered.
        mHandlerThread.quitSafely()
    }

    @Synchronized
    fun init() {
        if (mIsInitialed) {
            return
        }

        // The flag is set before the components are built, and the synchronized lock keeps a
        // concurrent destroy from seeing them half-built.
        mIsInitialed = true

        mRemoteReceiver = RemoteReceiver()
        mRemoteReceiver.init()
        mRemoteReceiver.addPushListener(mRemotePushListener)

        mRemoteSender = RemoteSender()
        mRemoteSender.init()

        mHandlerThread = HandlerThread(TAG)
        mHandlerThread.start()
        // The handler is bound to the new thread's looper, so handleMessage never runs on the
        // caller's thread.
        mRemoteHandler = Handler(mHandlerThread.looper, {
            handleMessage(it)
        })
    }

    /**
     * 发送远程事件
     */
    fun sendRemoteEventMsg(remoteScriptInfo: AbilityScriptInfo, errorCode: Int, errorDesc: String?, packedMsg: RemotePackedMsg?) {
        // Each call starts a fresh IO scope, which destroy does not cancel. The send result is
        // only logged and is never reported to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            val deviceInfoPair = createRemoteIdentityInfoPair(remoteScriptInfo) ?: return@launch
            val request = RemoteEventMsg().apply {
                code = errorCode
                desc = errorDesc

                createrInfo = deviceInfoPair.first
                receiverInfo = deviceInfoPair.second

                this.packedMsg = packedMsg
            }

            val result = mRemoteSender.sendRemoteEventMsg(request)
            Log.d(TAG, "sendRemoteEventMsg:: result::$result")
        }
    }

    /**
     * 发送远程指令
     * @param scriptInfo 远程设备信息对象
     * @param remoteOrderInfo 远程指令
     */
    fun sendRemoteOrder(scriptInfo: AbilityScriptInfo, remoteOrderInfo: RemoteOrderInfo, remotePushListener: OnRemotePushListener, remoteToken: String? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            // If the identity pair or the orderId is missing, nothing is sent, and
            // remotePushListener is never called, not even with a timeout.
            val deviceInfoPair = createRemoteIdentityInfoPair(scriptInfo, remoteToken) ?: return@launch
            val orderId = remoteOrderInfo.orderId ?: return@launch

            val request = RemoteOrderReq().apply {
                createrInfo = deviceInfoPair.first
                receiverInfo = deviceInfoPair.second
                order = remoteOrderInfo
            }

            // The listener is stored and the timeout scheduled before the send, so a fast reply
            // already finds the listener. A second order with the same orderId replaces the
            // earlier listener. The cache is a ConcurrentHashMap because it is written here on an
            // IO thread but read on mHandlerThread.
            mSendRemoteOrderListenerCache[orderId] = remotePushListener
            // MAX_WAIT_TIME is 10 * 1000 = 10,000 ms. If no ACT or QUERY reply arrives within that
            // time, the listener receives a TIME_OUT event.
            mRemoteHandler.sendMessageDelayed(getSendRemoteHandlerMsg(SEND_REMOTE_ORDER_TIMEOUT_WHAT, orderId), MAX_WAIT_TIME)

            val result = mRemoteSender.sendRemoteOrder(request)
            Log.d(TAG, "sendRemoteOrder:: result::$result")
        }
    }

}
