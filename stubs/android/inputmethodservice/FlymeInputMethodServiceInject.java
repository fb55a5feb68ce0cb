// Stand-in for the phone ROM's hook interface that InputMethodService calls;
// FlymeInputMethodServiceInjectImpl implements it.
package android.inputmethodservice;

import android.inputmethodservice.navigationbar.NavigationBarView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import flyme.hook.Inject;

public interface FlymeInputMethodServiceInject {
    boolean isInPasswordMode();

    boolean isSecurityKbSwitchOn();

    void onFinishInflate(FrameLayout inputArea, LayoutInflater inflater);

    void updateNavButtonIcons(Inject.ResultOne<Integer> layoutId, NavigationBarView navigationBarView);
}
