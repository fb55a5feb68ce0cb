/*
 * Mutable event flag reporting whether authorisation was granted, default false.
 */
package com.alnovia.sceneengine.engine.script.event

class FirstInitAutuorisationEvent {
    var isAuthorisation :Boolean = false
}
