/*
 * Contract for adding and removing listeners that receive security query results.
 */
package com.alnovia.sceneengine.abilityimpl.ability.security

interface ISecurityTriggerHelper {
  fun registerCallback(callback: OnQueryResultCallback)
  fun unregisterCallback(callback: OnQueryResultCallback)
}
