// Stand-in for the phone ROM's hook interface that RecoverySystem calls; FlymeRecoverySystemInjectImpl
// implements it.
package android.os;

import android.content.Context;

import java.io.IOException;

public interface FlymeRecoverySystemInject {
    boolean handleInBootCommand();

    boolean handleInRebootWipeUserData(Context context, String perms, String securityMode, String checksum)
            throws IOException;
}
