/*
 * Runs one periodic WorkManager job that queries the security provider about every 24 hours and
 * hands each non-null result to all registered listeners. The first registerCallback enqueues the
 * job, and removing the last listener cancels it, so the job exists only while the list is
 * non-empty. Registration, removal and the worker's fan-out share this object's monitor, and
 * listeners are called on the worker's background thread.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

import android.content.Context
import android.util.Log
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alnovia.sceneengine.common.BaseApplication
import java.util.concurrent.TimeUnit

object SecurityTriggerHelper : ISecurityTriggerHelper {

  private const val TAG = "SecurityTriggerHelper"
  private val sCallbackList = arrayListOf<OnQueryResultCallback>()
  /**
   * Kept so that endQueryWork can cancel the job by id. It is reset to null so that the next first
   * registration builds a fresh request.
   */
  private var sQueryWorkerRequest: PeriodicWorkRequest? = null

  @Synchronized
  override fun registerCallback(callback: OnQueryResultCallback) {
    // The check comes before add, so only the change from no listeners to one starts the job.
    if (sCallbackList.isEmpty()) {
      startQueryWork()
    }
    sCallbackList.add(callback)
    Log.i(TAG, "addOnQueryResultCallback: callbackList size = ${sCallbackList.size}")
  }

  @Synchronized
  override fun unregisterCallback(callback: OnQueryResultCallback) {
    // remove drops only the first matching entry, so a callback registered twice stays until it is
    // removed twice.
    sCallbackList.remove(callback)
    if (sCallbackList.isEmpty()) {
      endQueryWork()
    }
    Log.i(TAG, "removeOnQueryResultCallback: callbackList size = ${sCallbackList.size}")
  }

  private fun startQueryWork() {
    Log.i(TAG, "startQueryEveryDay: ")
    if (sQueryWorkerRequest == null) {
      sQueryWorkerRequest =
        PeriodicWorkRequest.Builder(
          SecurityQueryWorker::class.java, 24, TimeUnit.HOURS
        )
          .addTag("tag_query_security_work")
          .build()
    }
    // REPLACE cancels any pending job with the same unique name before enqueueing, so repeated
    // starts leave a single job.
    WorkManager.getInstance(BaseApplication.appContext).enqueueUniquePeriodicWork(
      "tag_query_security_work", ExistingPeriodicWorkPolicy.REPLACE, sQueryWorkerRequest!!
    )
  }

  private fun endQueryWork() {
    if (sQueryWorkerRequest != null) {
      Log.i(TAG, "endQuery: ")
      WorkManager.getInstance(BaseApplication.appContext)
        .cancelWorkById(sQueryWorkerRequest!!.id)
      sQueryWorkerRequest = null
    }
  }

  class SecurityQueryWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
      Log.d(TAG, "doWork: ")
      // The provider query runs before the lock is taken, so slow provider access does not block
      // registration or removal.
      val result = SecurityInteractionUtil.query()
      // Same lock as registerCallback/unregisterCallback, so the list is not changed while iterating
      synchronized(SecurityTriggerHelper) {
        if (result != null) {
          sCallbackList.forEach {
            it.onCallback(result)
          }
        }
      }
      return Result.success()
    }
  }
}
