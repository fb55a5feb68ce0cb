/*
 * Event carrying a package name and whether the change was an install.
 */
package com.alnovia.sceneengine.engine.script.event

class AppChangeEvent(val pkg: String,val  isInstall: Boolean)
