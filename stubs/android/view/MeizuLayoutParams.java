// Stand-in for the phone ROM's addition to WindowManager.LayoutParams: its public int field meizuFlags (the
// ROM's own window flags, such as 0x80000 for a panel that takes input). android-all's LayoutParams lacks the
// field, so the input panel's params are made of this subclass; on this host the window manager ignores it.
package android.view;

public class MeizuLayoutParams extends WindowManager.LayoutParams {
    public int meizuFlags;
}
