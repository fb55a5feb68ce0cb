// Stand-in for a class of the phone maker's UI library (com.meizu.common.widget): a
// toast that shows an icon before its text; the framework Toast does the work.
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class IconToast extends Toast {
    public IconToast(Context context, CharSequence text, Drawable icon) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(0xE6333333);
        ImageView image = new ImageView(context);
        image.setImageDrawable(icon);
        layout.addView(image);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(0xFFFFFFFF);
        message.setPadding(padding, 0, 0, 0);
        layout.addView(message);
        setView(layout);
    }
}
