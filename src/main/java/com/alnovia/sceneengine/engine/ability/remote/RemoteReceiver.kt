/*
 * Relays remote orders and remote events that arrive on the default EventBus to the registered
 * push listeners. init registers this receiver and destroy unregisters it, and both clear the
 * listener list, so listeners added before init are dropped. Subscribers run on EventBus
 * background threads, discard messages that lack their required payload, and then call each
 * listener in turn.
 */
package com.alnovia.sceneengine.engine.ability.remote

import com.alnovia.sceneengine.engine.PackMsgType
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderReq
import com.tencent.mars.xlog.Log
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "RemoteReceiver"

class RemoteReceiver : IRemoteReceiver {
    /**
     * Both callbacks have empty default bodies, so a listener overrides only the kind of push it
     * handles.
     */
    interface OnRemotePushListener {
        fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) {}
        fun onRemoteOrderFromPush(remoteOrderReq: RemoteOrderReq) {}
    }

    /**
     * A copy-on-write list lets listeners be added or removed while a background delivery
     * iterates; each loop walks a snapshot.
     */
    private val mPushListenerList: MutableList<OnRemotePushListener> = CopyOnWriteArrayList()

    override fun init() {
        mPushListenerList.clear()
        // EventBus throws if an object registers twice, so unregistering first lets init be called
        // repeatedly without failing.
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().register(this)
    }

    override fun destroy() {
        mPushListenerList.clear()
        EventBus.getDefault().unregister(this)
    }

    override fun addPushListener(listener: OnRemotePushListener) {
        // Adding a listener that is already present does nothing, so it is called once per
        // message.
        if (!mPushListenerList.contains(listener)) {
            mPushListenerList.add(listener)
        }
    }

    override fun removePushListener(listener: OnRemotePushListener) {
        mPushListenerList.remove(listener)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRemoteOrderFromPush(remoteOrderReq: RemoteOrderReq) {
        Log.d(TAG, "onRemoteOrderFromPush")
        // Orders missing either the creator info or the order itself are logged and never reach
        // listeners.
        if (remoteOrderReq.createrInfo == null || remoteOrderReq.order == null) {
            Log.e(TAG, "onRemoteOrderFromPush msg is invalid!")
            return
        }
        for (item in mPushListenerList) {
            item.onRemoteOrderFromPush(remoteOrderReq)
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRemoteEventFromPush(remoteEventMsg: RemoteEventMsg) {
        Log.d(TAG, "onRemoteEventFromPush")
        // A null packed message is dropped silently. Each known message type must carry its own
        // payload; the returns leave the whole function, and other types pass unchecked.
        remoteEventMsg.packedMsg?.run {
            Log.d(TAG, "onRemoteEventFromPush packMsgType: $packMsgType")
            if (packMsgType == PackMsgType.TRIGGER_MSG.type &&
                triggerEvent == null) {
                Log.w(TAG, "onRemoteEventFromPush packMsgType TRIGGER_MSG, msg is invalid!")
                return
            }
            if (packMsgType == PackMsgType.QUERY_MSG.type &&
                eventMsgs == null) {
                Log.w(TAG, "onRemoteEventFromPush packMsgType QUERY_MSG, msg is invalid!")
                return
            }
            if (packMsgType == PackMsgType.ACT_MSG.type &&
                actRetMsgs == null) {
                Log.w(TAG, "onRemoteEventFromPush packMsgType ACT_MSG, msg is invalid!")
                return
            }
            for (item in mPushListenerList) {
                item.onRemoteEventFromPush(remoteEventMsg)
            }
        }
    }

}
