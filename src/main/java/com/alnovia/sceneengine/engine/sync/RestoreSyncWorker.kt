/*
 * Background job that restores scene data after a transfer, run through WorkManager. The companion
 * builds the one-time request with the shared network constraint from getSyncConstraints, and
 * Sync.restore enqueues it. doWork runs SceneDataManager.restoreDataWhenTransfer on an IO
 * dispatcher and maps its boolean result to a WorkManager result.
 */
package com.alnovia.sceneengine.engine.sync

import android.content.Context
import android.os.Build

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.DefaultDispatcherProvider
import com.alnovia.sceneengine.engine.script.SceneDataManager

import kotlinx.coroutines.withContext

class RestoreSyncWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {
    companion object {
        const val TAG = "RestoreSyncWorker"
        /**
         * Expedited on Android 12 and later while quota allows, otherwise runs as regular work;
         * either way it waits for a connected network.
         */
        fun startUpRestoreWork(): OneTimeWorkRequest {
            val builder = OneTimeWorkRequest.Builder(RestoreSyncWorker::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            return builder
                .setConstraints(getSyncConstraints())
                .build()
        }
    }

    /**
     * IO dispatcher used instead of the CoroutineWorker default for the restore call.
     */
    private val dispatcher = DefaultDispatcherProvider().io

    override suspend fun doWork() = withContext(dispatcher) {
        val restored = SceneDataManager.restoreDataWhenTransfer()
        logD(TAG, "restoreDataWhenTransfer: $restored")
        // A false result becomes failure, which WorkManager does not retry, so this request ends
        // there.
        if (restored) {
            Result.success()
        } else {
            Result.failure()
        }
    }


}
