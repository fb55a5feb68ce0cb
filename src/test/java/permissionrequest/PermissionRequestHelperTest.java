/*
 * Checks that PermissionRequestHelper.buildRequest sorts a mixed list into PermissionX's normal
 * and special permission sets. It also checks that a request for an already granted permission
 * reports it through the callback once the main looper has run.
 */
package permissionrequest;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.SYSTEM_ALERT_WINDOW;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestHelperTest {
    @Test
    public void sortsSpecialPermissionsAndRequestsThroughPermissionX() {
        // setup() takes the activity through create, start and resume before the helper gets it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionRequestHelper helper = new PermissionRequestHelper(activity);

        // SDK 35 with target 34: notifications are asked as a normal permission
        PermissionBuilder builder = helper.buildRequest(Arrays.asList(CAMERA, SYSTEM_ALERT_WINDOW, POST_NOTIFICATIONS));
        // Sets are compared, so the order of the input list does not matter here.
        assertEquals(new HashSet<>(Arrays.asList(CAMERA, POST_NOTIFICATIONS)), builder.normalPermissions);
        // SYSTEM_ALERT_WINDOW is the only one of the three that lands in the special set.
        assertEquals(Collections.singleton(SYSTEM_ALERT_WINDOW), builder.specialPermissions);

        // With CAMERA granted beforehand, the test expects allGranted to be true and the granted
        // list to hold only CAMERA.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        List<String> granted = new ArrayList<>();
        helper.buildRequest(Collections.singletonList(CAMERA)).request((allGranted, grantedList, deniedList) -> {
            // Only an all-granted outcome is recorded, so a partial grant leaves the list empty
            // and the assertion below fails.
            if (allGranted) granted.addAll(grantedList);
        });
        // Runs what the request posted to the main looper; the assertion relies on the callback
        // having run by this point.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(CAMERA), granted);
    }
}
