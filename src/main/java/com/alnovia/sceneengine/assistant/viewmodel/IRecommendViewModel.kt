/*
 * Declares a suspending data load and a plain ability readiness check.
 */
package com.alnovia.sceneengine.assistant.viewmodel

interface IRecommendViewModel {
    suspend fun initData()

    fun checkAbilityReadyState()
}
