/*
 * An empty marker class; its type alone identifies the event.
 */
package com.alnovia.sceneengine.assistant.domain.message

class DeleteEvent
