// Stand-in for the privacy-policy SDK's service-config bean: the fields that PolicySdkStringUtils reads.
package com.meizu.flyme.policy.sdk.bean

data class PolicyServiceConfigBean(val serviceId: Long, val businessType: String, val idType: String)
