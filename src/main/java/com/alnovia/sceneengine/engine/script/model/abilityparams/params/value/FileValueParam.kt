/*
 * Serializable file parameter value whose matching and equality both compare type, name and uri,
 * and whose display text is the trimmed name.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam
import kotlinx.serialization.Serializable

@Serializable
class FileValueParam : IValueParam {
    var type: String? = null
    var uri: MutableList<String>? = null
    var name: String? = null

    /**
     * Ignores oper; result must be a FileValueParam whose uri list is equal element by element.
     */
    override fun isMatch(oper: String?, result: Any): Boolean {
        return (result is FileValueParam) && (this.type == result.type) && (this.name == result.name) && (this.uri == result.uri)
    }

    override fun getShowValue(confParam: IConfParam): String {
        return "$name".trim()
    }

    override fun equals(other: Any?): Boolean {
        return (other is FileValueParam) && (this.type == other.type) && (this.name == other.name) && (this.uri == other.uri)
    }
}
