/*
 * Contract for pulling a typed payload out of an AvaiCheckResult.
 */
package com.alnovia.sceneengine.engine.availability

interface ICheckResultParser<T> {
    fun parser(checkResult: AvaiCheckResult): T?
}
