// Stand-in for the app-update SDK's check callback (package j3, a shortened name).
package j3;

import com.meizu.update.UpdateInfo;

public interface CheckUpdateCallback {
    /** status 0: the check ran and info holds its answer. */
    void onCheckResult(int status, UpdateInfo info);
}
