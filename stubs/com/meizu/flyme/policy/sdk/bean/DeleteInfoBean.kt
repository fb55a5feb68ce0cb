// Stand-in for the privacy-policy SDK's delete-info bean: one service's data to delete (gson-serialised).
package com.meizu.flyme.policy.sdk.bean

data class DeleteInfoBean(val serviceId: String, val bindId: String, val keyInfo: String)
