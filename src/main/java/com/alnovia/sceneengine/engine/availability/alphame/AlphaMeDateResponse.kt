/*
 * Base for AlphaMe responses that can report whether their payload is usable.
 */
package com.alnovia.sceneengine.engine.availability.alphame

abstract class AlphaMeDateResponse {
    abstract fun isValid(): Boolean
}
