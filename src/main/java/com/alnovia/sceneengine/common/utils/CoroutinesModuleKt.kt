/*
 * Coroutine helpers: a launcher that logs a job's state at start and its outcome at completion, a
 * job-state logger, and a sharing policy for UI-facing flows.
 */
@file:JvmName("CoroutinesModuleKt")

package com.alnovia.sceneengine.common.utils

import com.tencent.mars.xlog.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted

fun <T> CoroutineScope.executeWithJobTracking(
    dispatcher: CoroutineDispatcher,tag: String,
    block: suspend () -> T
): Job {
    // launch runs in the receiver scope's context, then withContext moves the block onto
    // dispatcher; the block's result is dropped.
    val job = launch {
        withContext(dispatcher) {
            block()
        }
    }.apply {
        log()
    }
    // Cancellation also arrives as a non-null throwable, so a cancelled job is logged as failed.
    job.invokeOnCompletion { throwable ->
        if (null == throwable) {
            Log.d(tag, "Task completed successfully")
        } else {
            Log.e(tag, "Task failed with exception: $throwable")
        }
    }
    return job
}
fun Job.log() {
    Log.d("coroutines", "\" isActive = $isActive isCancelled = $isCancelled isCompleted = $isCompleted ".trimIndent())
}

private const val StopTimeoutMillis: Long = 5000

/**
 * Upstream stays active for 5000 ms after the last subscriber leaves, so a resubscribe within that
 * window reuses it.
 */
val WhileUiSubscribed: SharingStarted = SharingStarted.WhileSubscribed(StopTimeoutMillis)
