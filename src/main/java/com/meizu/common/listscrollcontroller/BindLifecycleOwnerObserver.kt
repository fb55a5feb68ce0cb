/*
 * Watches a lifecycle owner and asks the fast-scroll controller to release its resources once the
 * owner is destroyed.
 */
package com.meizu.common.listscrollcontroller

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 监听生命周期的观察者。
 * 生命周期销毁时释放相关资源。
 */
class BindLifecycleOwnerObserver(private val controller: RecyclerViewFastScrollController) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        controller.releaseResources()
    }
}
