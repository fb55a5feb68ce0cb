package com.alnovia.sceneengine.extern

/**
 * Data exchanged through ISceneEngineServices.sendData and ISceneEngineCallback.onDataResp;
 * [dataType] names the concrete kind (see [Constants.sDataConfigMap]).
 */
open class BaseSupportData(val dataType: Int)
