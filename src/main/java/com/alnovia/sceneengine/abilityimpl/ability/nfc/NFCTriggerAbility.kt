/*
 * Watches the system NFC adapter state and passes each settled change to the engine as a "true" or
 * "false" value. init registers a broadcast receiver for adapter-state changes on the application
 * context, and destroy unregisters it, so destroy should only run after init. The companion's
 * isSupportNFC is also used by the NFC action and effective abilities to stay disabled on devices
 * without NFC.
 */
package com.alnovia.sceneengine.abilityimpl.ability.nfc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.alnovia.sceneengine.common.BaseApplication
import com.alnovia.sceneengine.engine.ability.PerceptionTriggerAbility
import com.alnovia.sceneengine.engine.script.model.AbilityInfo
import com.tencent.mars.xlog.Log

class NFCTriggerAbility(private val info: AbilityInfo) : PerceptionTriggerAbility(info) {
    companion object {
        private const val TAG = "NFCTriggerAbility"

        /**
         * Needs both the NFC system feature and a non-null default adapter. A device that declares
         * the feature but returns no adapter still gets false.
         */
        fun isSupportNFC(): Boolean {
            val packageManager = BaseApplication.app.packageManager
            val hasNFC = packageManager.hasSystemFeature(PackageManager.FEATURE_NFC)
            Log.d(TAG, "has FEATURE_NFC = $hasNFC")
            if (hasNFC) {
                val nfcAdapter = NfcAdapter.getDefaultAdapter(BaseApplication.app)
                Log.d(TAG, "NfcAdapter.getDefaultAdapter = ${nfcAdapter != null}")
                return (nfcAdapter != null)
            }
            return false
        }
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Log.d(TAG, "onReceive: $action")
            if (NfcAdapter.ACTION_ADAPTER_STATE_CHANGED == action) {
                // A broadcast that lacks the state extra is read as STATE_OFF and so dispatches
                // "false".
                val status = intent.getIntExtra(
                    NfcAdapter.EXTRA_ADAPTER_STATE,
                    NfcAdapter.STATE_OFF
                )
                Log.d(TAG, "onReceive::status：： $status")
                // Transitional states are skipped, so only settled states reach the engine.
                // STATE_ON gives "true", and every other value, such as STATE_OFF, gives "false".
                when (status) {
                    NfcAdapter.STATE_TURNING_OFF,
                    NfcAdapter.STATE_TURNING_ON -> {
                        //ignore
                    }
                    NfcAdapter.STATE_ON -> {
                        this@NFCTriggerAbility.dispatchValue(true.toString())
                    }
                    else -> {
                        this@NFCTriggerAbility.dispatchValue(false.toString())
                    }
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        BaseApplication.appContext.unregisterReceiver(mBroadcastReceiver)
    }

    override fun init() {
        super.init()
        val intent = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
        BaseApplication.appContext.registerReceiver(mBroadcastReceiver, intent)
    }

    override fun setEnable(enable: Boolean) {
        super.setEnable(enable && isSupportNFC())
    }
}
