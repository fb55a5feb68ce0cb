/*
 * Settings for a screen requirement; stat holds a ScreenStatType code.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo.model

class ScreenRequireDevSetUp : IRequireDevSetUp {
    var stat: Int? = null
}
