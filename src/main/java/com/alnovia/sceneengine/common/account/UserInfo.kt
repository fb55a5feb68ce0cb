package com.alnovia.sceneengine.common.account

/** The signed-in account's profile, parsed from the account SDK's user info JSON. */
data class UserInfo(
    var nickname: String? = null,
    var phone: String? = null,
    var icon: String? = null,
)
