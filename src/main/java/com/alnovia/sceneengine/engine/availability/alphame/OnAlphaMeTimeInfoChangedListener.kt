package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe time info changed listener
 */
interface OnAlphaMeTimeInfoChangedListener {
    /**
     * AlphaMe time info changed
     * @param alphaMeCheckType AlphaMeCheckType
     * @param timeInfoResponse TimeInfoResponse
     */
    fun onChanged(alphaMeCheckType: AlphaMeCheckType, timeInfoResponse: TimeInfoResponse)
}
