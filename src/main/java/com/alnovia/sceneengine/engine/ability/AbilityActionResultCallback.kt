/*
 * Callback reporting an action's error code, message and property id.
 */
package com.alnovia.sceneengine.engine.ability

interface AbilityActionResultCallback {
   fun onResult(errorCode:Int, msg:String?, propertyId:String?)
}
