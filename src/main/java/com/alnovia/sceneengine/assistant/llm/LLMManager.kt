package com.alnovia.sceneengine.assistant.llm

import com.alnovia.sceneengine.engine.script.repository.LlmOperatePlanRepository

/**
 * The large model's check of an app-operation path (AppOperationFragment, after the sensitive-word
 * check passed): the path is valid when the model can turn it into an operation plan.
 */
object LLMManager {
    private val mPlanRepository by lazy { LlmOperatePlanRepository() }

    suspend fun checkValid(operationPath: String): VerificationResult {
        val plan = mPlanRepository.getTaskOperatePlan(operationPath)
        // null: the model answered with an error code or nothing; "BAD": the request failed.
        return if (plan.isNullOrBlank() || plan == "BAD") {
            VerificationResult(false, "0", "操作路径校验失败，请稍后重试")
        } else {
            VerificationResult(true, "")
        }
    }
}
