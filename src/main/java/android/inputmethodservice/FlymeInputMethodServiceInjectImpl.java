/*
 * Hooks an input method service into extra platform behaviour. The two queries read password-mode
 * and security-keyboard state from FlymeHipsServiceManager and fall back to false on any failure.
 * onFinishInflate appends an inflated view to the input area, and updateNavButtonIcons clears a
 * layout id when QsActionManager is enabled on the view's display.
 */
package android.inputmethodservice;

import android.content.Context;
import android.inputmethodservice.navigationbar.NavigationBarView;
import android.permission.FlymeHipsServiceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import flyme.hook.Inject;
import flyme.inputmethod.QsActionManager;

public class FlymeInputMethodServiceInjectImpl implements FlymeInputMethodServiceInject {

    private static final String TAG = "FlymeInputMethodServiceInjectImpl";

    @Override
    public boolean isInPasswordMode() {
        boolean state = false;
        // Any Exception, including one from a missing service, is logged and reported as false, so
        // the remote failure never reaches callers.
        try {
            state = FlymeHipsServiceManager.getInstance().isInPasswordMode();
        } catch (Exception e) {
            Log.e(TAG, "isInPasswordMode, can not get password mode state!");
            return false;
        }
        return state;
    }

    @Override
    public boolean isSecurityKbSwitchOn() {
        boolean state = false;
        try {
            state = FlymeHipsServiceManager.getInstance().isSecurityKBSwitchOn();
        } catch (Exception e) {
            Log.e(TAG, "isSecurityKBSwitchOn, can not get mode state!");
            return false;
        }
        return state;
    }

    @Override
    public void onFinishInflate(FrameLayout inputArea, LayoutInflater inflater) {
        // attachToRoot is false, so inputArea only supplies layout params; addView then appends
        // the view after the existing children.
        View secondInputView = inflater.inflate(17367398, inputArea,
                false /* attachToRoot */);
        inputArea.addView(secondInputView);
    }

    public void updateNavButtonIcons(Inject.ResultOne<Integer> layoutId,  NavigationBarView navigationBarView){
        Context context = navigationBarView.getContext();
        // arg1 acts as an output parameter: it is set to 0 only when the feature is enabled for
        // this view's display, and is otherwise left as the caller set it.
        if (QsActionManager.getInstance(context).isEnable(context.getDisplayId())){
            layoutId.arg1 = 0;
        }
    }
}
