/*
 * Has no fields, so its type alone is the event's message.
 */
package com.alnovia.sceneengine.assistant.ui.common

class CreateSceneGetAutoNameEvent()
