// Stand-in for the phone maker's app-update SDK's UpdateInfo: the result of an update check.
package com.meizu.update;

public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mUpdateUrl;

    public UpdateInfo(boolean existsUpdate, String versionName, String updateUrl) {
        mExistsUpdate = existsUpdate;
        mVersionName = versionName;
        mUpdateUrl = updateUrl;
    }
}
