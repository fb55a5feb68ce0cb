/*
 * Hands out the application-wide coroutine scope from CoroutinesModule as a no-argument function.
 */
package com.alnovia.sceneengine.assistant.viewmodel

import com.alnovia.sceneengine.common.utils.CoroutinesModule
import kotlinx.coroutines.CoroutineScope

internal object ApplicationScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = CoroutinesModule.applicationScope
}
