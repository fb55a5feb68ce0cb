/*
 * Shares one process-wide receiver for system volume-change broadcasts among any number of
 * listeners, keyed by stream type. addCallback registers the receiver on first use and stores a
 * weak reference to the listener. onReceive forwards the raw new level to the listeners of the
 * reported stream. Garbage-collected listeners are pruned whenever emptiness is checked, and once
 * none remain the receiver unregisters itself, from removeCallback or on the next broadcast.
 */
package com.alnovia.sceneengine.abilityimpl.ability.volumevibration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alnovia.sceneengine.common.BaseApplication
import com.tencent.mars.xlog.Log
import java.lang.ref.WeakReference

class VolumeChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (VOLUME_CHANGED_ACTION == intent.action) {
            // A broadcast without a stream type uses -1, which matches no list unless a listener
            // was added under that key.
            val streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1)
            val value = intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, 0)
            Log.d(TAG, "onReceive: type = $streamType, value = $value")

            // This check also prunes dead references, so a receiver whose listeners were all
            // collected stops itself here.
            if (isCallbacksEmpty()) {
                unregisterReceiver()
            } else {
                mCallbacks[streamType]?.forEach {
                    it.get()?.onReceiveValue(streamType, value)
                }
            }
        }
    }

    companion object {
        const val TAG = "VolumeTriggerAbility"
        /**
         * Tracks whether mReceiver is registered, so addCallback registers it only once.
         */
        private var mIsRegistered = false
        private val mReceiver = VolumeChangedReceiver()
        /**
         * Weak references keep this map from holding an ability alive after nothing else refers to
         * it.
         */
        private val mCallbacks = mutableMapOf<Int, ArrayList<WeakReference<ValueCallback>>>()

        const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
        const val EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE"
        const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

        private fun registerReceiver() {
            try {
                mIsRegistered = true
                val intentFilter = IntentFilter(VOLUME_CHANGED_ACTION)
                BaseApplication.appContext.registerReceiver(mReceiver, intentFilter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun unregisterReceiver() {
            try {
                mIsRegistered = false
                BaseApplication.appContext.unregisterReceiver(mReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun addCallback(type: Int, callback: ValueCallback) {
            if (!mIsRegistered) registerReceiver()
            if (!mCallbacks.containsKey(type)) {
                mCallbacks[type] = arrayListOf()
            }
            // Removes any existing entry for the same listener first, so adding it twice leaves
            // one reference and one delivery per broadcast.
            mCallbacks[type]!!.removeIf { it.get() == callback }
            mCallbacks[type]!!.add(WeakReference(callback))
        }

        fun isCallbacksEmpty(): Boolean {
            mCallbacks.values.forEach {
                it.removeIf { it.get() == null }
            }
            var count = 0
            mCallbacks.values.forEach { count += it.size }
            return count == 0
        }

        fun removeCallback(type: Int, callback: ValueCallback) {
            mCallbacks[type]?.removeIf { it.get() == callback }
            if (isCallbacksEmpty()) {
                unregisterReceiver()
            }
        }
    }


    interface ValueCallback {
        fun onReceiveValue(type: Int, value: Int)
    }
}
