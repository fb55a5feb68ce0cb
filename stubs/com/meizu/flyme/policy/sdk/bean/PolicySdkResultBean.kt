// Stand-in for the privacy-policy SDK's result bean (com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean): code 0
// is success; for a policy check, whether the consented version is the newest, whether it must be granted again,
// the newest policy file's path and its version text.
package com.meizu.flyme.policy.sdk.bean

class PolicySdkResultBean(
    var code: Int = 0,
    var policyNewest: Boolean = true,
    var policyRegrantFlag: Boolean = false,
    var policyNewestPath: String = "",
    var versionDesc: String? = null
)
