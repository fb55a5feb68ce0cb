/*
 * Registers the app with the push SDK and turns incoming push payloads into EventBus events. init
 * registers through PushManager and uses the shared main-thread handler to schedule itself again
 * an hour later. onRegisterStatus schedules init again five seconds after any non-200 result.
 * onMessage parses each payload as JSON and posts either an order request or a remote event,
 * depending on whether the payload has an "order" key. The other callbacks only log and call
 * super, or do nothing.
 */
package com.alnovia.sceneengine.assistant.data.source.push

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.common.utils.GsonCache
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteEventMsg
import com.alnovia.sceneengine.engine.ability.remote.model.RemoteOrderReq
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.tencent.mars.xlog.Log

private const val TAG = "MyPushMsgReceiver"

class MyPushMsgReceiver: MzPushMessageReceiver() {
    companion object {
        private const val PUSH_APP_ID = "YOUR_PUSH_APP_ID"
        private const val PUSH_APP_KEY = "YOUR_PUSH_APP_KEY"
        // 重新注册PUSH节点的时间单位为5s
        private const val PUSH_REGISTER_RETRY_TIME = 5000L
        // 每3600s重注册一次
        private const val PUSH_TIME_OUT_TIME = 3600 * 1000L
        // 订单推送数据
        private const val PUSH_ORDER_FLAG = "order"
        /**
         * init and onRegisterStatus share this handler, so every pending re-register runs on the
         * main thread and one call can clear all of them.
         */
        private val mMainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun init() {
            // Each call first drops any pending hourly or retry callback, then schedules one new
            // hourly re-register.
            mMainHandler.removeCallbacksAndMessages(null)
            PushManager.register(BaseApplication.appContext, PUSH_APP_ID, PUSH_APP_KEY)
            // 3600 * 1000 = 3,600,000 ms, so registration repeats one hour after this call.
            mMainHandler.postDelayed({ init() }, PUSH_TIME_OUT_TIME)
        }
    }

    override fun onMessage(context: Context?, message: String?, extendParam: String?) {
        super.onMessage(context, message, extendParam)

        Log.d(TAG, "onMessage: message:$message extendParam:$extendParam")

        try {
            // 根据pushmessage中的数据进行分类
            val parserData = JsonParser().parse(message)
            // Only a JSON object is classified; a JSON array or primitive is only logged as an
            // error, and nothing is posted.
            if (parserData is JsonObject) {
                // The presence of the key alone picks the type: an object with "order" becomes a
                // RemoteOrderReq, and any other object becomes a RemoteEventMsg.
                if (parserData.asJsonObject.has(PUSH_ORDER_FLAG)) {
                    val reqParam = GsonCache.json.fromJson(message, RemoteOrderReq::class.java)
                    EventBus.getDefault().post(reqParam)
                } else {
                    val eventMsg = GsonCache.json.fromJson(message, RemoteEventMsg::class.java)
                    EventBus.getDefault().post(eventMsg)
                }
            } else {
                Log.e(TAG, "data parser error!")
            }
        } catch (ex: Exception) {
            // Any parse or mapping failure is logged and swallowed, so a malformed payload never
            // reaches EventBus.
            ex.printStackTrace()
            Log.e(TAG, ex.message.toString())
        }
    }

    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {

    }

    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        Log.d(TAG, "onRegisterStatus: $registerStatus")

        // A null status is skipped entirely, so no retry is scheduled for it.
        registerStatus?.apply {
            // The code is compared as the string "200"; any other value, including null, counts as
            // a failure.
            if (code == "200") {
                Log.d(TAG, "onRegisterStatus register success")
            } else {
                // The retry goes through init after 5,000 ms, which cancels the pending hourly
                // callback and starts a new one-hour cycle.
                Log.w(TAG, "onRegisterStatus register failed: $code, msg: $message")
                // register failed, try again
                mMainHandler.postDelayed({ init() }, PUSH_REGISTER_RETRY_TIME)
            }
        }
    }


    override fun onNotificationArrived(context: Context?, message: MzPushMessage?) {
        super.onNotificationArrived(context, message)
        Log.d(TAG, "onNotificationArrived: $message")
    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {

    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {

    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {

    }

    override fun onNotificationClicked(context: Context?, message: MzPushMessage?) {
        Log.d(TAG, "onNotificationArrived: $message")
        super.onNotificationClicked(context, message)
    }
}
