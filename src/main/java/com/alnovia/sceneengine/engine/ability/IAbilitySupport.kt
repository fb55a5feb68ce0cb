package com.alnovia.sceneengine.engine.ability

interface IAbilitySupport {

    fun isSupport(): Boolean

    fun setEnable(enable: Boolean)

    fun setAllEnable(enable: Boolean)
}
