// Stand-in for the privacy-policy SDK's bean of one service's data to delete, before it is encrypted: the service
// id and the map of its bound ids (Flyme_ID, OA_ID, ...).
package com.meizu.flyme.policy.sdk.bean

class DeleteInfoEncryptMultiBean {
    var serviceId: String = ""
    var bindMap: Map<String, String> = emptyMap()
        private set

    fun setBindMap(map: Map<String, String>) {
        bindMap = map
    }
}
