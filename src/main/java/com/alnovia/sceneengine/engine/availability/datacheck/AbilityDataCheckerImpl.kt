/*
 * Declares only a private log tag constant for this file.
 */
package com.alnovia.sceneengine.engine.availability.datacheck

private const val TAG = "PhoneAbilityDataCheckerImpl"
