/*
 * Background job that syncs the order of scene data after a sort, run through WorkManager. The
 * companion builds the one-time request with the shared network constraint from
 * getSyncConstraints, and Sync.sort enqueues it. doWork runs
 * MySceneLoginCacheData.syncSceneDataOrder on an IO dispatcher and maps its boolean result to a
 * WorkManager result.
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
import com.alnovia.sceneengine.engine.script.scenedata.MySceneLoginCacheData

import kotlinx.coroutines.withContext

class SortSyncWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    companion object {
        const val TAG = "SortSyncWorker"
        /**
         * Expedited on Android 12 and later while quota allows, otherwise runs as regular work;
         * either way it waits for a connected network.
         */
        fun startUpSortWork(): OneTimeWorkRequest {
            val builder = OneTimeWorkRequest.Builder(SortSyncWorker::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }
            return builder
                .setConstraints(getSyncConstraints())
                .build()
        }
    }


    /**
     * IO dispatcher used instead of the CoroutineWorker default for the order sync.
     */
    private val dispatcher = DefaultDispatcherProvider().io

    override suspend fun doWork() = withContext(dispatcher) {

        val synced = MySceneLoginCacheData.syncSceneDataOrder()
        logD(TAG, "sync scene data when sort: $synced")
        // A false result becomes failure, which WorkManager does not retry, so this request ends
        // there.
        if (synced) {
            Result.success()
        } else {
            Result.failure()
        }

    }

}
