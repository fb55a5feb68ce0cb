/*
 * Callback contract that reports voice recognition finishing, or failing with a message.
 */
package com.alnovia.sceneengine.abilityimpl.ability.voice

interface IVoiceRecogniseStateCallback{
    fun onComplete()

    fun onFailed(msg: String)
}
