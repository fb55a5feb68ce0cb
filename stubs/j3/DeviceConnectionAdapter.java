// Stand-in for the app-update SDK's check callback (shortened name j3.DeviceConnectionAdapter).
package j3;

import com.meizu.update.UpdateInfo;

public interface DeviceConnectionAdapter {
    /** status 0: the check ran and info holds its answer. */
    void onCheckResult(int status, UpdateInfo info);
}
