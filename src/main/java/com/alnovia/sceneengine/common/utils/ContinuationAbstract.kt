/*
 * Base for hand-written continuations: subclasses implement only resumeWith, and the context is
 * always empty, carrying no dispatcher or Job.
 */
package com.alnovia.sceneengine.common.utils

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class ContinuationAbstract<T> : Continuation<T> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
