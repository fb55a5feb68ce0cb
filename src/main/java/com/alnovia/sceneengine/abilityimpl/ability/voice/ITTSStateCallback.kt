/*
 * Callback contract that reports speech output finishing, or failing with a message.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

interface ITTSStateCallback{
    fun onComplete()

    fun onFailed(msg: String)
}
