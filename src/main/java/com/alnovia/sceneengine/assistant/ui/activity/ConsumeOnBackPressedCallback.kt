/*
 * Lets a fragment intercept back presses forwarded by its hosting activity.
 */
package com.alnovia.sceneengine.assistant.ui.activity

interface ConsumeOnBackPressedCallback {
    /**
     * @return true 表示此次返回被消费了。
     */
    fun handleOnBackPressed(): Boolean
}
