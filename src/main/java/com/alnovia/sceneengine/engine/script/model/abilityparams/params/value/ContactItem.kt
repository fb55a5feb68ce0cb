/*
 * Serializable contact entry; ContactValueParam compares its phoneNumber, with spaces removed,
 * against an incoming number.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import kotlinx.serialization.Serializable

@Serializable
data class ContactItem(
    var name: String = "",
    var phoneNumber: String = "",
    var contactId: String = "",
    var firstLetter: String? = null, // 首字母
    var starred: Boolean = false // 是否是星标联系人
) {
}
