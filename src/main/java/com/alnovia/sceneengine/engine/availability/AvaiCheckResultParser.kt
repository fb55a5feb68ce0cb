/*
 * Holds only a file-private log tag, the same string the result parsers pass literally.
 */
package com.alnovia.sceneengine.engine.availability

private const val TAG = "AvaiCheckResultParser"
