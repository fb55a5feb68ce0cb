/*
 * Maps advice categories (phone, car, multiple) to their integer type codes.
 */
package com.alnovia.sceneengine.engine.script.model.resp

enum class AdviceCategoryTypeEnum(val type: Int) {
    PHONE(1), CAR(2), MULTI(3)
}
