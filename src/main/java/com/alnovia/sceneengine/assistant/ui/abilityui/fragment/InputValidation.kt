/*
 * Validates the name first; a failing result is returned at once, so the path check runs only
 * after the name passes.
 */
package com.alnovia.sceneengine.assistant.ui.abilityui.fragment

import com.alnovia.sceneengine.assistant.llm.VerificationResult

/** 输入校验：先校验名称，通过后再校验路径 */
suspend fun AppOperationFragment.inputValidation(
    operationName: String,
    operationPath: String
): VerificationResult {
    val name = checkNameValid(operationName)
    if (!name.pass) return name
    return checkPathValid(operationPath)
}
