// Stand-in for the colour ids of the phone maker's design-token library (q2's R.color under short names, not served
// anywhere), as the app uses them: e a selected tab's text, f normal text, i an enabled button's text, k disabled
// text, m a page background.
package q2;

public final class e_2 {
    public static final int e = com.alnovia.sceneengine.R.color.f_fg_color_brand;
    public static final int f = com.alnovia.sceneengine.R.color.f_fg_color_primary;
    public static final int i = com.alnovia.sceneengine.R.color.f_fg_color_brand;
    public static final int k = com.alnovia.sceneengine.R.color.f_fg_color_tertiary;
    public static final int m = com.alnovia.sceneengine.R.color.pageBackground;
}
