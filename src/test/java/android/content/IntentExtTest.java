/*
 * Drives the intent extension through the framework hook points (parcel write and read, fillIn,
 * toShortString) by calling the hook implementation directly. The extension is looked up per
 * Intent with getIntentExt. The flags and the access package set on the source are then checked on
 * the Intent that each hook produces.
 */
package android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import flyme.hook.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The intent extension as the framework's Intent hooks drive it. */
@RunWith(RobolectricTestRunner.class)
public class IntentExtTest {
    private final FlymeIntentInject hooks = new FlymeIntentInjectImpl();

    @Test
    public void extensionTravelsThroughParcelCopyAndFillIn() {
        Intent src = new Intent(IntentExt.MZ_ACTION_WINDOW_MODE_CHANGED);
        IntentExt ext = IntentExt.getIntentExt(src);
        ext.addMeizuFlags(IntentExt.MEIZU_FLAG_START_FROM_LAUNCHER);
        ext.setAccessPackageName("com.example.notes");

        Parcel parcel = Parcel.obtain();
        hooks.injectIntentWriteToParcel(src, parcel, 0);
        // Rewind to the start; otherwise the read would begin after the data that was just
        // written.
        parcel.setDataPosition(0);
        Intent read = new Intent();
        hooks.injectIntentReadFromParcel(read, parcel);
        parcel.recycle();
        assertEquals(IntentExt.MEIZU_FLAG_START_FROM_LAUNCHER, IntentExt.getIntentExt(read).getMeizuFlags());
        assertEquals("com.example.notes", IntentExt.getIntentExt(read).getAccessPackageName());

        Intent filled = new Intent();
        hooks.injectIntentFillIn(src, filled);
        assertEquals(IntentExt.MEIZU_FLAG_START_FROM_LAUNCHER, IntentExt.getIntentExt(filled).getMeizuFlags());
        // fillIn carries the flags across but not the access package name, which stays null on the
        // target.
        assertNull(IntentExt.getIntentExt(filled).getAccessPackageName());

        // first starts true, so nothing is written between "act=x" and the flags. The hook sets it
        // to false after it appends.
        Inject.ResultOne<Boolean> first = new Inject.ResultOne<>(true);
        StringBuilder b = new StringBuilder("act=x");
        hooks.injectIntentToShortString(first, src, b);
        // The flag value is printed in hex after the "meizuflg=" label.
        assertEquals("act=xmeizuflg=0x40000", b.toString());
        assertFalse(first.arg1);
    }
}
