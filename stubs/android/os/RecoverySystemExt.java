// Stand-in for the phone ROM's addition RecoverySystem.bootCommandWrapper (absent from android-all): the
// device would write the recovery command and reboot into recovery. Rebooting is not rebuilt: the command
// is kept as the last one handed to recovery and logged.
package android.os;

import android.content.Context;
import android.util.Log;

public class RecoverySystemExt {
    private static String[] sLastCommand;

    public static void bootCommandWrapper(Context context, String[] args) throws java.io.IOException {
        sLastCommand = args.clone();
        Log.i("RecoverySystem", "boot command: " + String.join(" ", args));
    }

    public static String[] getLastCommand() {
        return sLastCommand;
    }
}
