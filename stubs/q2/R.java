// Stand-in for the resource ids of the phone maker's design-token library (q2.R, not served anywhere): its colours
// and card background are resources of this app.
package q2;

public final class R {
    public static final class color {
        public static final int f_fg_color_brand = com.alnovia.sceneengine.R.color.f_fg_color_brand;
        public static final int f_fg_color_primary = com.alnovia.sceneengine.R.color.f_fg_color_primary;
        public static final int f_fg_color_tertiary = com.alnovia.sceneengine.R.color.f_fg_color_tertiary;
    }

    public static final class drawable {
        public static final int flyme_auto_bg_emui_auto_single_card = com.alnovia.sceneengine.R.drawable.flyme_auto_bg_emui_auto_single_card;
    }
}
