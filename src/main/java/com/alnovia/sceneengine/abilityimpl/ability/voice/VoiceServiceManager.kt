/*
 * Sends text-to-speech requests to a bound remote voice service, keeping all state changes on the
 * main thread through one Handler. init posts a bind message, speak posts the text, and
 * handleMessage routes each message to bind, speak, flush-cache or unbind. Text that arrives while
 * no service is connected is stored with its request time, and a bind is requested; once
 * connected, the cache is spoken as one joined utterance. Binder calls to speak or stop run on one
 * background thread, in the order they are submitted. A disconnect or binder death schedules a
 * rebind five seconds later.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.collection.ArrayMap
import com.alnovia.sceneengine.common.BaseApplication
import com.meizu.voiceassistant.support.IVoiceAssistantCallback
import com.meizu.voiceassistant.support.IVoiceServices
import com.tencent.mars.xlog.Log
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object VoiceServiceManager : Handler.Callback {

    private const val MSG_BIND_SERVICE = 1
    private const val MSG_SPEAK_TEXT = 2
    private const val MSG_SPEAK_CACHE = 3
    private const val MSG_UNBIND_SERVICE = 4
    /**
     * Delay in milliseconds before rebinding after a disconnect or binder death.
     */
    private const val BIND_SERVICE_RETRY_DELAY: Long = 5000
    /**
     * Minimum gap in milliseconds before the same text may be spoken again; a different text is
     * not held back by it.
     */
    private const val SPEAK_INTERVAL: Long = 2000
    /**
     * Text and start time of the last speak call, read by speakText to drop quick repeats; both
     * are only written from main-thread message handling.
     */
    private var mLastSpeakText = ""
    private var mLastSpeakTime: Long = 0
    private const val TAG = "VoiceServiceManager"
    /**
     * Main-looper handler with this object as callback, so every queued step and the fields it
     * touches stay on one thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper(), this)
    private var mVoiceService: IVoiceServices? = null
    /**
     * Texts waiting for a connection, each mapped to its latest request time; a repeated text only
     * refreshes its time, so it is spoken once.
     */
    private val mCachedToSpeakMap = ArrayMap<String, Long>()
    /**
     * Single worker thread for binder calls, so a stop queued before a speak also runs before it.
     */
    private val mSpeakDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private val mServiceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected")
            try {
                mVoiceService = IVoiceServices.Stub.asInterface(service)
                // The flush runs later on the main thread, after this callback returns and the
                // callback is registered.
                mMainHandler.sendEmptyMessage(MSG_SPEAK_CACHE)
                mVoiceService?.registerCallback(mVoiceAssistantCallback)
                // The instance this death link belongs to, so a late death notice from an older
                // binder cannot clear a newer connection.
                val voiceService = mVoiceService
                service?.linkToDeath({
                    //binder死亡重连
                    mMainHandler.post {
                        if (mVoiceService === voiceService) {
                            mVoiceService = null
                            mMainHandler.sendEmptyMessageDelayed(MSG_BIND_SERVICE, BIND_SERVICE_RETRY_DELAY)
                        }
                    }
                }, 0)
            } catch (e: Throwable) {
                Log.e(TAG, "mVoiceService registerCallback failed")
                e.printStackTrace()
            }
        }

        // Clears the service so new texts go to the cache, and schedules a rebind.
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "onServiceDisconnected")
            mVoiceService = null
            mMainHandler.sendEmptyMessageDelayed(MSG_BIND_SERVICE, BIND_SERVICE_RETRY_DELAY)
        }
    }

    /**
     * Callback registered with the service; every event is only logged and changes no state here.
     */
    private val mVoiceAssistantCallback = object :IVoiceAssistantCallback.Stub() {
        override fun onCancel() {
            Log.d(TAG, "onCancel")
        }

        override fun onFailure(rlt: Intent?) {
            Log.d(TAG, "onFailure = ${rlt?.extras}")
        }

        override fun onFloatViewStartBtnClick() {
            Log.d(TAG, "onFloatViewStartBtnClick")
        }

        override fun onPermisionDialogClick(allowPermision: Boolean) {
            Log.d(TAG, "onPermisionDialogClick = $allowPermision")
        }

        override fun onRecordStart() {
            Log.d(TAG, "onRecordStart")
        }

        override fun onSpeakBegan(ttsType: String?) {
            Log.d(TAG, "onSpeakBegan = $ttsType")
        }

        override fun onSpeakCompleted(error: Int) {
            Log.d(TAG, "onSpeakCompleted = $error")

        }

        override fun onSpeakInterrupted() {
            Log.d(TAG, "onSpeakInterrupted")
        }

        override fun onSpeakPause() {
            Log.d(TAG, "onSpeakPause")
        }

        override fun onSuccess(rlt: Intent?) {
            Log.d(TAG, "onSuccess")
        }

        override fun onVoiceMsgProc(rlt: Intent?) {
            Log.d(TAG, "onVoiceMsgProc")
        }
    }

    /**
     * Returns true for every code, unknown ones included; MSG_SPEAK_TEXT expects a String in obj.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_BIND_SERVICE -> {
                bindVoiceService()
            }
            MSG_SPEAK_TEXT -> {
                speakText(msg.obj as String)
            }
            MSG_SPEAK_CACHE -> {
                speakCached()
            }
            MSG_UNBIND_SERVICE -> {
                unbindVoiceService()
            }
        }
        return true
    }

    fun init() {
        mMainHandler.sendEmptyMessage(MSG_BIND_SERVICE)
    }

    private fun bindVoiceService() {
        Log.d(TAG, "bindVoiceService")
        // Drops pending bind messages, so several queued requests collapse into this one bind.
        mMainHandler.removeMessages(MSG_BIND_SERVICE)
        val intent = Intent("com.meizu.voiceassistant.support.VoiceService")
        intent.setPackage("com.meizu.voiceassistant")
        intent.putExtra("package", BaseApplication.appContext.packageName)
        BaseApplication.appContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Safe entry point from any thread: null or empty text is dropped; otherwise the text is
     * queued for speakText on the main thread.
     */
    fun speak(text: String?) {
        Log.d(TAG, "speak = $text")
        if (text.isNullOrEmpty()) {
            return
        }
        val msg = Message.obtain(mMainHandler, MSG_SPEAK_TEXT)
        msg.obj = text
        mMainHandler.sendMessage(msg)
    }

    /**
     * Example: if "A" was spoken at 10000 and "A" comes again at 11500, 1500 ms is under
     * SPEAK_INTERVAL, so it is skipped; at 12000, with nothing playing, it is spoken. A different
     * text stops any current speech and is spoken at once.
     */
    private fun speakText(text: String) {
        var service = mVoiceService
        if (service != null) {
            try {
                if (mLastSpeakText == text) {
                    if (!service.isSpeaking && System.currentTimeMillis() - mLastSpeakTime >= SPEAK_INTERVAL) {
                        invokeServiceSpeak(text, service)
                    } else {
                        Log.d(TAG, "just speak = $mLastSpeakText, $mLastSpeakTime, skip")
                    }
                } else {
                    if (service.isSpeaking) {
                        // The stop runs on the worker ahead of the speak queued just after it.
                        CoroutineScope(mSpeakDispatcher).launch {
                            try {
                                service.stopSpeak()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    invokeServiceSpeak(text, service)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The text is spoken later, when onServiceConnected triggers speakCached.
            Log.d(TAG, "speakText = $text, but mVoiceService null")
            mCachedToSpeakMap[text] = System.currentTimeMillis()
            mMainHandler.sendEmptyMessage(MSG_BIND_SERVICE)
        }
    }

    private fun invokeServiceSpeak(text: String, service: IVoiceServices) {
        Log.d(TAG, "invokeServiceSpeak = $text")
        // Text and time are recorded before the binder call, so the repeat check also counts a
        // speak that later fails on the worker.
        mLastSpeakText = text
        mLastSpeakTime = System.currentTimeMillis()
        CoroutineScope(mSpeakDispatcher).launch {
            try {
                val intent = Intent()
                intent.putExtra("need_online", true)
                service.speak(text, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Joins each cached text requested within the last 60 seconds into one utterance, each
     * followed by a full-width comma. Example: A cached 10 s ago and B 70 s ago give "A，". The
     * order follows the map's iteration, not request order.
     */
    private fun speakCached() {
        if (mCachedToSpeakMap.isEmpty()) {
            return
        }
        var speakText = ""
        for ((text, time) in mCachedToSpeakMap) {
            Log.d(TAG, "cached text = $text, $time")
            // An entry exactly 60000 ms old counts as expired.
            val expire = (System.currentTimeMillis() - time) >= 60000L //触发超过1分钟的不说了
            if (!expire) {
                speakText += "$text，"
            }
        }
        // This call skips the repeat check and does not stop current speech.
        if (speakText.isNotEmpty()) mVoiceService?.let { invokeServiceSpeak(speakText, it) }
        // The cache is cleared even if nothing was spoken, so expired texts, and texts held while
        // the service is null again, are dropped.
        mCachedToSpeakMap.clear()
    }

    private fun unbindVoiceService() {
        Log.d(TAG, "unbindVoiceService")
        // Pending binds are removed and the service cleared first, so no queued rebind reconnects;
        // a later speak still caches its text and binds again.
        mMainHandler.removeMessages(MSG_UNBIND_SERVICE)
        mMainHandler.removeMessages(MSG_BIND_SERVICE)
        mVoiceService = null
        BaseApplication.appContext.unbindService(mServiceConnection)
    }

    fun destroy() {
        // The unbind is queued, so speak messages already queued run before it.
        mMainHandler.sendEmptyMessage(MSG_UNBIND_SERVICE)
    }

}
