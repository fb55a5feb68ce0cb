/*
 * Queues event JSON strings in a locked list and hands them to the bound data service in batches.
 * init records the app context, sets the current session and binds the service found for
 * ACTION_DATA_SERVICE. On connection the binder is published through SdkInfo, then the config
 * request and a flush run on GlobalExecutor. emit appends and may flush; flush drains the list,
 * and puts the batch back at the front when the remote call throws.
 */
package com.alnovia.auto.data.sdk.emitter

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import app.executor.GlobalExecutor
import com.alnovia.auto.data.IDataServiceInterface
import com.alnovia.auto.data.ISendPayloadCallback
import com.alnovia.auto.data.sdk.SdkInfo
import com.alnovia.auto.data.sdk.SessionController
import com.alnovia.auto.data.sdk.utils.log.SdkLog
import config.ConfigHelper
import eventdata.EventData

/**
 * Hands events to the data service: binds it, then fetches the remote config, and sends the
 * pending events in one payload (source package, send time, event JSONs) when an event is
 * immediate or BATCH_SIZE are pending. Events that the config marks inactive are dropped.
 */
object RemoteEmitter {
    const val ACTION_DATA_SERVICE = "com.alnovia.auto.data.action.DATA_SERVICE"
    private const val TAG = "RemoteEmitter"
    private const val BATCH_SIZE = 20

    /**
     * Event JSONs not yet sent, oldest first; every access holds this list's monitor, because emit
     * and the executor's flush run on different threads.
     */
    private val pending = ArrayList<String>()
    private var appContext: Context? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            SdkInfo.dataService = IDataServiceInterface.Stub.asInterface(binder)
            // The service is published before this check, so a missing context skips only the
            // config fetch and the first flush.
            val context = appContext ?: return
            // Runs off the binder callback thread; the config is requested before the backlog
            // queued before the connection goes out.
            GlobalExecutor.execute {
                ConfigHelper.startRequestConfig(context)
                flush()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // From here flush returns false without draining, so emit keeps queueing until a new
            // connection.
            SdkInfo.dataService = null
        }
    }

    private val sendCallback = object : ISendPayloadCallback.Stub() {
        override fun onResult(success: Boolean, message: String?, value: Long) {
            // A failed delivery is only logged; unlike a RemoteException in flush, the batch is
            // not queued again.
            if (!success) SdkLog.warn(TAG, "send failed: $message, $value")
        }
    }

    fun init(context: Application) {
        appContext = context
        // flush sends this package name as the source of each payload.
        SessionController.current = SessionController(context.packageName)
        val intent = Intent(ACTION_DATA_SERVICE)
        val service = context.packageManager.resolveService(intent, 0)?.serviceInfo
        if (service == null) {
            SdkLog.warn(TAG, "no data service on this device, events stay pending")
            return
        }
        // bindService needs an explicit intent, so the resolved component is set here.
        intent.setClassName(service.packageName, service.name)
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun emit(immediate: Boolean, context: Context, data: EventData) {
        val name = data["name"] as? String
        // Events without a string name skip the config check and are always queued.
        if (name != null && !ConfigHelper.isActiveEvent(name)) return
        // The size is read under the same lock as the add, so for example the 20th pending event
        // triggers a flush.
        val size = synchronized(pending) {
            pending.add(data.toJson())
            pending.size
        }
        if (immediate || size >= BATCH_SIZE) flush()
    }

    /**
     * True when nothing was pending or the call went out; false when no service is bound (events
     * stay queued) or the call threw.
     */
    fun flush(): Boolean {
        val service = SdkInfo.dataService ?: return false
        // Copies and clears in one locked step, so events added during the send wait for the next
        // flush rather than being sent twice.
        val batch = synchronized(pending) { ArrayList(pending).also { pending.clear() } }
        if (batch.isEmpty()) return true
        return try {
            service.send(SessionController.current?.source ?: "", System.currentTimeMillis(), batch, sendCallback)
            true
        } catch (e: RemoteException) {
            SdkLog.error(TAG, "send error, " + e.message)
            // Put back ahead of events emitted meanwhile, so the next flush keeps their order.
            synchronized(pending) { pending.addAll(0, batch) }
            false
        }
    }
}
