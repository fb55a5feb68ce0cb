/*
 * Enum of failure causes that the availability checker reports, each with an integer type code.
 */
package com.alnovia.sceneengine.engine.availability.atomic

enum class AtomicFailReason(val type: Int) {

    NOT_EXIST(1),
    ATOMIC_DISABLE(2),
    AUTHORIZATION_DENIED(3),
    TASK_NOT_AUTH(4),
}
