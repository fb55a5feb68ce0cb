// Stand-in for the phone ROM's hook interface that android.content.Intent calls; FlymeIntentInjectImpl
// implements it.
package android.content;

import android.os.Parcel;

import flyme.hook.Inject;

public interface FlymeIntentInject {
    Inject.Extend createIntentExt(Intent intent);

    void injectIntentCopy(Intent src, Intent to);

    void injectIntentWriteToParcel(Intent in, Parcel out, int flags);

    void injectIntentReadFromParcel(Intent in, Parcel out);

    void injectIntentFillIn(Intent from, Intent to);

    void injectIntentToShortString(Inject.ResultOne<Boolean> result, Intent intent, StringBuilder b);
}
