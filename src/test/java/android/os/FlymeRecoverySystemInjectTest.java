/*
 * Checks that the wipe-user-data hook takes over on one model value of the overridden system
 * property and declines on another. When it declines it returns false and records no command. When
 * it takes over, the recorded command is the three given arguments with "--wipe_userdata" inserted
 * after the first one.
 */
package android.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class FlymeRecoverySystemInjectTest {
    @Test
    public void wipeUserDataGoesToRecoveryOnlyOnTheListedModels() throws Exception {
        FlymeRecoverySystemInject inject = new FlymeRecoverySystemInjectImpl();
        ShadowSystemProperties.override("ro.vendor.product.flyme.model", "M1000");
        assertFalse(inject.handleInRebootWipeUserData(RuntimeEnvironment.getApplication(), "--perms", "--mode", "--sum"));
        // Null here means that no recovery command was recorded for the declined call.
        assertNull(RecoverySystemExt.getLastCommand());

        ShadowSystemProperties.override("ro.vendor.product.flyme.model", "M2081");
        assertTrue(inject.handleInRebootWipeUserData(RuntimeEnvironment.getApplication(), "--perms", "--mode", "--sum"));
        assertArrayEquals(new String[] {"--perms", "--wipe_userdata", "--mode", "--sum"}, RecoverySystemExt.getLastCommand());
        // The boot-command hook also returns false on this model.
        assertFalse(inject.handleInBootCommand());
    }
}
