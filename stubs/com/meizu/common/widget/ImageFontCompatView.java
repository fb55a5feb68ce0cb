// Stand-in for the phone maker's UI library class com.meizu.common.widget.ImageFontCompatView (not served anywhere): an icon view; the framework ImageView does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageFontCompatView extends ImageView {
    public ImageFontCompatView(Context context) {
        super(context);
    }

    public ImageFontCompatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageFontCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
