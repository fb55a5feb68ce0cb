/*
 * Implements the intent hook interface by handing each hook to a static helper in IntentExt: a new
 * extension per intent, full copy, parcel write and read, flag-only fill-in, and flag printing.
 */
package android.content;

import android.os.Parcel;

import flyme.hook.Inject;

public class FlymeIntentInjectImpl implements FlymeIntentInject {
    public Inject.Extend createIntentExt(Intent intent){
        return new IntentExt();
    }

    public void injectIntentCopy(Intent src, Intent to) {
         IntentExt.copyIntent(src, to);
    }

    public void injectIntentWriteToParcel(Intent in, Parcel out, int flags) {
        IntentExt.writeIntentExt(out, in);
    }
    public void injectIntentReadFromParcel(Intent in, Parcel out) {
        IntentExt.readIntentExt(out, in);
    }
    public void injectIntentFillIn(Intent from, Intent to) {
        IntentExt.copyMeizuFlag(from, to);
    }
    public void injectIntentToShortString(Inject.ResultOne<Boolean> result, Intent intent, StringBuilder b){
        // The Boolean holds whether nothing has been printed yet; it goes in and is replaced by
        // the helper's answer.
        result.arg1 = IntentExt.toShortStringForMeizuFlag(intent, b, (boolean)result.arg1);
    }
}
