package com.alnovia.sceneengine.common.arch.domain.dispatch

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A page's one-way channel: [input] hands an intent to [onHandle] in this view model's scope, and
 * what [onHandle] passes to [sendResult] reaches every observer registered with [output] while its
 * owner is at least started (a fragment's view, when it has one). A result waits until someone
 * observes, so one sent before the page starts is not lost.
 */
open class MviDispatcher<T> : ViewModel() {

    private val results = MutableSharedFlow<T>(extraBufferCapacity = 64)

    fun output(owner: LifecycleOwner, observer: (T) -> Unit) {
        val lifecycleOwner = if (owner is Fragment && owner.view != null) owner.viewLifecycleOwner else owner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                results.collect { observer(it) }
            }
        }
    }

    fun input(intent: T) {
        viewModelScope.launch { onHandle(intent) }
    }

    protected open suspend fun onHandle(intent: T) {}

    protected suspend fun sendResult(result: T) {
        results.subscriptionCount.first { it > 0 }
        results.emit(result)
    }
}
