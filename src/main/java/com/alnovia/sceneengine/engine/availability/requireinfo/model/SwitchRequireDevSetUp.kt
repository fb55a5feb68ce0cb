/*
 * Settings for an on/off requirement; stat holds a switch state code.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo.model

class SwitchRequireDevSetUp : IRequireDevSetUp {
    var stat: Int? = null
}
