/*
 * Callback with a single method, called to run a cleanup operation.
 */
package com.alnovia.sceneengine.engine.script

interface CleanupOperationCallback {
    fun onCleanupOperation()
}
