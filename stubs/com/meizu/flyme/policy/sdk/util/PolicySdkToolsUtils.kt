// Stand-in for the privacy-policy SDK's tool helpers (com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils),
// with only the members that the app calls.
package com.meizu.flyme.policy.sdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import java.util.Locale

object PolicySdkToolsUtils {
    /** True on the car maker's phones, whose links take their own colour. */
    fun isPolestar(): Boolean = Build.BRAND.equals("polestar", ignoreCase = true)

    fun startBrowser(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The policy language of the device locale, such as "zh_CN". */
    fun getLanguage(): String = Locale.getDefault().let { it.language + "_" + it.country }
}
