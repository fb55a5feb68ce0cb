// Stand-in for the phone maker's privacy-policy SDK entry point (com.meizu.flyme.policy.sdk.PolicySdk), with
// only the members that com/meizu/flyme/policy/sdk/util calls. The SDK's policy pages are not rebuilt:
// opening one shows the policy category in the browser view that the system offers for it.
package com.meizu.flyme.policy.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri

object PolicySdk {
    /** Opens the policy page of [category] ("pp" privacy policy, "up" user agreement). */
    fun openPolicyByMethod(context: Context, online: Boolean, title: String, category: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("policy://$category?title=" + Uri.encode(title)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
