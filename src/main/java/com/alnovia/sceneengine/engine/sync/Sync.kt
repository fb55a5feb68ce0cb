/*
 * Entry points that enqueue the restore and sort workers as unique work, each under its own name.
 */
package com.alnovia.sceneengine.engine.sync

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager

object Sync {
    /**
     * 迁移时恢复数据的同步
     */
    fun restore(context: Context) {
        WorkManager.getInstance(context).run {
            // With KEEP, this request is dropped while work named RESTORE_SYNC is still pending or
            // running, so repeated calls do not stack.
            enqueueUniqueWork(
                RESTORE_SYNC,
                ExistingWorkPolicy.KEEP,
                RestoreSyncWorker.startUpRestoreWork()
            )
        }

    }


    /**
     * 排序时候的同步
     */
    fun sort(context: Context) {

        WorkManager.getInstance(context).run {
            // The same KEEP rule applies here under SORT_SYNC.
            enqueueUniqueWork(
                SORT_SYNC,
                ExistingWorkPolicy.KEEP,
                SortSyncWorker.startUpSortWork()
            )
        }


    }
}
