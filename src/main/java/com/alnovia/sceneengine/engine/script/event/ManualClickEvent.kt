/*
 * Event carrying the scene id tied to a manual click.
 */
package com.alnovia.sceneengine.engine.script.event

data class ManualClickEvent(var sceneId : String = "")
