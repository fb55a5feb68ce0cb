// Stand-in for a class of the phone maker's UI library animators (com.meizu.common.animator): puts a list item that
// an earlier press or drag animation moved back to rest (scale 1, not translated), at once or animated. Its alpha
// stays: My scenes dims a card that can't run before this.
package com.meizu.common.animator;

import android.view.View;

public class ItemResetAnimator {
    private static final long DURATION_MS = 200;

    public void apply(View view, boolean animate) {
        view.animate().cancel();
        if (animate) {
            view.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(DURATION_MS).start();
        } else {
            view.setScaleX(1f);
            view.setScaleY(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }
    }
}
