/*
 * Declares an empty class with no members, so its instances carry no data.
 */
package com.alnovia.sceneengine.assistant.ui.activity

class ExitFeedbackEvent
