// Stand-in for the phone maker's UI library class com.meizu.common.preference.SwitchPreferenceCompat (not served
// anywhere): AndroidX's SwitchPreferenceCompat does the work.
package com.meizu.common.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchPreferenceCompat extends androidx.preference.SwitchPreferenceCompat {
    public SwitchPreferenceCompat(Context context) {
        super(context);
    }

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
