/*
 * Page messages: refresh, finish-activity, and an add that carries a string id.
 */
package com.alnovia.sceneengine.assistant.domain.message

sealed class Messages {
    object Refresh : Messages()
    object FinishActivity: Messages()
    data class Add(val id: String) : Messages()
}
