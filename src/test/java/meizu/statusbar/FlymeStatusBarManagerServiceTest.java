/*
 * Checks that FlymeStatusBarManagerService's guarded calls throw SecurityException for a caller
 * without STATUS_BAR and leave persist.sys.mz_mback_nav unset. It then grants STATUS_BAR to the
 * Robolectric application and checks that setNavigationBarMode(true, true) on the same service
 * writes both navigation properties.
 */
package meizu.statusbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The status bar service's binder methods and the permissions their callers hold.
 */
@RunWith(RobolectricTestRunner.class)
public class FlymeStatusBarManagerServiceTest {

    @Test
    public void onlyStatusBarHoldersSetTheBarOrTheKeys() {
        FlymeStatusBarManagerService service = new FlymeStatusBarManagerService();
        Runnable[] calls = {
                () -> service.registerStatusBar(null),
                () -> service.setNavigationBarMode(true, true),
                () -> service.setHomeChipEnable(false),
        };
        // Each call must throw SecurityException. fail() throws AssertionError, which this catch
        // does not take, so a call that returns fails the test.
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (SecurityException expected) {
            }
        }
        // An unset system property reads as the empty string, so a rejected setNavigationBarMode
        // must have written nothing.
        assertEquals("", SystemProperties.get("persist.sys.mz_mback_nav"));

        Application app = RuntimeEnvironment.getApplication();
        // The grant goes on the application's shadow, and the same service instance is called
        // again below.
        shadowOf(app).grantPermissions(Manifest.permission.STATUS_BAR);
        service.setNavigationBarMode(true, true);
        assertEquals("0", SystemProperties.get("persist.sys.mz_mainkeys"));
        assertEquals("1", SystemProperties.get("persist.sys.mz_mback_nav"));
    }
}
