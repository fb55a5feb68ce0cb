// Stand-in for the phone ROM's field Intent.mExt (absent from android-all). On the phone, each Intent
// gets its extension object from the FlymeIntentInject hook when it is made; here the object is made
// through the same hook on first use and kept beside the Intent.
package android.content;

import flyme.hook.Inject;

import java.util.Map;
import java.util.WeakHashMap;

public class IntentExtField {
    private static final Map<Intent, Inject.Extend> sExts = new WeakHashMap<>();
    private static final FlymeIntentInject sInject = new FlymeIntentInjectImpl();

    public static Inject.Extend get(Intent intent) {
        synchronized (sExts) {
            return sExts.computeIfAbsent(intent, sInject::createIntentExt);
        }
    }
}
