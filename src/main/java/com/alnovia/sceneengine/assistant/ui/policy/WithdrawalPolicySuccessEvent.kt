/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package com.alnovia.sceneengine.assistant.ui.policy

class WithdrawalPolicySuccessEvent {
}
