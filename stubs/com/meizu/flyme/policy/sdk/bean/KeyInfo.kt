// Stand-in for the privacy-policy SDK's key-info bean (gson-serialised into DeleteInfoBean.keyInfo).
package com.meizu.flyme.policy.sdk.bean

data class KeyInfo(val key: String, val uid: String, val deviceId: String, val extra: String)
