// Stand-in for the phone maker's ViewPager fork flyme.support.v4.view.ViewPager (not served anywhere):
// AndroidX's ViewPager does the work.
package flyme.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
