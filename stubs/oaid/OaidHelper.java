// Stand-in for the phone's OAID (open anonymous device identifier) helper, which reads the id from the
// ROM's id service; no registry serves it. This host has no such service, so no id is known and
// getOaid answers "", as the helper does on a device where the service is off.
package oaid;

import android.content.Context;

public final class OaidHelper {
    private OaidHelper() {
    }

    public static String getOaid(Context context) {
        return "";
    }
}
