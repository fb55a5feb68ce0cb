/*
 * Settings for an app requirement with a single package string and a stat code.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo.model

class AppRequireDevSetUp2 : IRequireDevSetUp {
    var pkgs: String? = null
    var stat: Int? = null
}
