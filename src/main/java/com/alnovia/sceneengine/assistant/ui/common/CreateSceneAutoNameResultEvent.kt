package com.alnovia.sceneengine.assistant.ui.common

/** The scene name that the language model suggested (the answer to CreateSceneGetAutoNameEvent). */
class CreateSceneAutoNameResultEvent(val result: String)
