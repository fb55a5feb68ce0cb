/*
 * Describes one chosen app, keyed by package name, for serialized scene parameters.
 * applicationInfo and isDiscard are @Transient, so kotlinx.serialization never writes or reads
 * them, and decoded copies get null and false.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import android.content.pm.ApplicationInfo
import com.alnovia.sceneengine.common.utils.ExcludeFiled
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AppInfo(
    var pkg: String? = null,
    var name: String? = null,
    var shortcutId: String? = null,
    var isSpare: Boolean = false,
    @ExcludeFiled
    @Transient
    var applicationInfo: ApplicationInfo? = null,
    @ExcludeFiled
    @Transient
    var isDiscard: Boolean = false,
    var firstLetter: String? = null,
    var starred: Boolean = false,
)
