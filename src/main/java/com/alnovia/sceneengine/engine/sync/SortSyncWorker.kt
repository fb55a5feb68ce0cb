package com.alnovia.sceneengine.engine.sync

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkerParameters

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.common.utils.DefaultDispatcherProvider
import com.alnovia.sceneengine.engine.script.scenedata.MySceneLoginCacheData

import kotlinx.coroutines.withContext

/**
 * Syncs the scene order once on the IO dispatcher; a false result ends the work as failed, and
 * WorkManager does not retry failed work.
 */
class SortSyncWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters) {

    companion object {
        const val TAG = "SortSyncWorker"
        /**
         * Expedited while quota allows, otherwise runs as regular work; either way it waits for a
         * connected network.
         */
        fun startUpSortWork(): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(SortSyncWorker::class.java)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(getSyncConstraints())
                .build()
        }
    }


    private val dispatcher = DefaultDispatcherProvider().io

    override suspend fun doWork() = withContext(dispatcher) {

        val synced = MySceneLoginCacheData.syncSceneDataOrder()
        logD(TAG, "sync scene data when sort: $synced")
        if (synced) {
            Result.success()
        } else {
            Result.failure()
        }

    }

}
