package com.alnovia.sceneengine.engine.availability.alphame

/**
 * AlphaMe time info response
 * @property code Int
 * @property timeInfo TimeInfo
 */
class TimeInfoResponse(
    val code: Int,
    val timeInfo: TimeInfo
) : AlphaMeDateResponse() {
    /**
     * Needs code 0 and a positive time; any nonzero code is invalid.
     */
    override fun isValid(): Boolean {
        return code == 0 && timeInfo.isValid()
    }
}
