/*
 * Listener that is handed a SecurityResult whenever the periodic security query returns one.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

interface OnQueryResultCallback {

  fun onCallback(result: SecurityResult)
}
