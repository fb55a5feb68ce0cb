/*
 * Contract exposing a support flag and the setEnable and setAllEnable switches.
 */
package com.alnovia.sceneengine.engine.ability

interface IAbilitySupport {

    val isSupport: Boolean

    fun setEnable(enable: Boolean)

    fun setAllEnable(enable: Boolean)
}
