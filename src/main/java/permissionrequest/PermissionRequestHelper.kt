/*
 * Sorts requested permission names into normal and special sets and hands them to a
 * PermissionBuilder hosted by either an activity or a fragment. buildRequest splits the list by
 * membership in allSpecialPermissions. It then moves two permissions to the normal set depending
 * on the device API level and the app's target SDK.
 */
package permissionrequest

import android.Manifest
import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder
import com.permissionx.guolindev.dialog.allSpecialPermissions

class PermissionRequestHelper {
    /**
     * Exactly one of activity and fragment is set, by whichever constructor ran; buildRequest
     * relies on this.
     */
    @JvmField
    var activity: FragmentActivity? = null
    @JvmField
    var fragment: Fragment? = null

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    fun buildRequest(permissions: List<String>): PermissionBuilder {
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()
        val sdkInt = Build.VERSION.SDK_INT
        // Prefers the activity; with only a fragment, requireContext throws if it is not attached.
        val targetSdkVersion = if (activity != null) {
            activity!!.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        permissions.forEach {
            // Special permissions go to specialPermissions, the fourth builder argument, and
            // all others go to normalPermissions, the third. Both are sets, so duplicates collapse.
            if (allSpecialPermissions.contains(it)) {
                specialPermissions.add(it)
            } else {
                normalPermissions.add(it)
            }
        }

        //android 11 设备上，当 Target API 低于 30 时，ACCESS_BACKGROUND_LOCATION 权限按普通权限申请
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R) {
            // Example: on an API 30 device with target SDK 29 the permission moves, while with
            // target 30 it stays special.
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        //android 13 及以上，当 Target API 不低于 33 时，POST_NOTIFICATIONS 通知权限按普通权限申请
        if (specialPermissions.contains(POST_NOTIFICATIONS) && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // Example: an API 33 device with target 33 moves it, while target 32 keeps it special.
            specialPermissions.remove(POST_NOTIFICATIONS)
            normalPermissions.add(POST_NOTIFICATIONS)
        }
        // Both host fields are passed, and one of them is null.
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }

}
