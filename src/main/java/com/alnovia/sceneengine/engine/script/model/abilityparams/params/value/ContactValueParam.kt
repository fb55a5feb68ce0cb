/*
 * Matches an incoming phone number against a list of contacts and shows the contacts' names joined
 * by spaces.
 */
package com.alnovia.sceneengine.engine.script.model.abilityparams.params.value

import com.alnovia.sceneengine.common.log.logD
import com.alnovia.sceneengine.engine.script.model.abilityparams.params.conf.IConfParam

class ContactValueParam: IValueParam {
    companion object {
        const val TAG = "ContactValueParam"
    }
    var contactList: MutableList<ContactItem> = arrayListOf()

    override fun isMatch(oper: String?, result: Any): Boolean {
        if (result !is String) return false
        // An empty contact list accepts any String, so having no contacts configured means every
        // number matches.
        if (contactList.isEmpty()) return true
        // Only stored numbers lose their spaces; the incoming result is compared as given, so "12
        // 34" never matches stored "1234".
        val contactItem = contactList.find { it.phoneNumber.replace(" ", "") == result }
        logD(TAG, "ContactValueParam isMatch: $oper, $result, contactList $contactList contactItem $contactItem")
        return contactItem != null
    }

    override fun getShowValue(confParam: IConfParam): String {
        val sb = StringBuilder()
        contactList.forEach {
            sb.append(it.name)
            sb.append(" ")
        }
        return sb.toString().trim()
    }
}
