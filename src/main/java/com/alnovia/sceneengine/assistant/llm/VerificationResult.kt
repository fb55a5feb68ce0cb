/*
 * Holds one verification outcome: a pass flag, a category, and a mutable message.
 */
package com.alnovia.sceneengine.assistant.llm

data class VerificationResult(
    val pass: Boolean, //是否通过
    val sort: String, //分类
    var msg: String = "" //错误信息
)
