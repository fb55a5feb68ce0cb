/*
 * Settings for an app requirement: a list of package names and a stat code.
 */
package com.alnovia.sceneengine.engine.availability.requireinfo.model

import java.util.ArrayList

class AppRequireDevSetUp : IRequireDevSetUp {
    var pkgs: ArrayList<String>? = null
    var stat: Int? = null
}
