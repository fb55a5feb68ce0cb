// Stand-in for the phone maker's UI library class com.meizu.common.widget.MzImageView (not served anywhere): an image view; the framework ImageView does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MzImageView extends ImageView {
    public MzImageView(Context context) {
        super(context);
    }

    public MzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
