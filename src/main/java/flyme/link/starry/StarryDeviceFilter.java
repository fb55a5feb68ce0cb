package flyme.link.starry;

import android.text.TextUtils;

import com.alnovia.link.connection.LinkStConstant;
import com.ixnelia.runasone.device.StarryDevice;

/**
 * The devices the link SDK hands out: an id, and a starry or ICCOA device type.
 */
final class StarryDeviceFilter {
    private StarryDeviceFilter() {}

    static boolean isSupported(StarryDevice device) {
        if (device == null || TextUtils.isEmpty(device.getId())) {
            return false;
        }
        byte type = device.getStarryDevice() == null ? LinkStConstant.DEVICE_TYPE_STARRY : device.getStarryDevice().getDeviceType();
        return type == LinkStConstant.DEVICE_TYPE_STARRY || type == LinkStConstant.DEVICE_TYPE_ICCOA;
    }
}
