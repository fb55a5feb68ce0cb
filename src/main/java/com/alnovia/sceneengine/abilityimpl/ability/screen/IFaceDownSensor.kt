/*
 * Contract for a sensor that reports face-down state, with setup and teardown.
 */
package com.alnovia.sceneengine.abilityimpl.ability.screen

import android.content.Context

interface IFaceDownSensor {

    fun init(context: Context)

    fun destroy()

    fun isFaceDown(): Boolean

    fun isSupport(): Boolean

}
