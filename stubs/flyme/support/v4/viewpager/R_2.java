// Stand-in for the resource ids of the phone maker's ViewPager library (flyme.support.v4.viewpager.R, not served
// anywhere): its dimens are resources of this app (src/main/res/values/dimens.xml).
package flyme.support.v4.viewpager;

public final class R_2 {
    public static final class dimen {
        public static final int mz_banner_view_gradient_bg_scrolly_max = com.alnovia.sceneengine.R.dimen.mz_banner_view_gradient_bg_scrolly_max;
        public static final int mz_banner_view_gradient_bg_height = com.alnovia.sceneengine.R.dimen.mz_banner_view_gradient_bg_height;
    }
}
