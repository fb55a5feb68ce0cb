/*
 * Event that carries a parsed support request and a soft reference to the caller's callback,
 * posted over EventBus.
 */
package com.alnovia.sceneengine.engine.support

import com.alnovia.sceneengine.extern.BaseSupportData
import com.alnovia.sceneengine.support.ISceneEngineCallback

import java.lang.ref.SoftReference

class SceneEngineSupportDataEvent {
    var data: BaseSupportData? = null

    var callback: SoftReference<ISceneEngineCallback>? = null
}
