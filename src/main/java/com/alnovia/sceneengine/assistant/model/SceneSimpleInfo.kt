/*
 * Minimal scene reference holding only an id and a name, both nullable.
 */
package com.alnovia.sceneengine.assistant.model

data class SceneSimpleInfo(
    val id: String?,
    val name: String?
)
