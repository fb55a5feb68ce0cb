// Stand-in for the phone ROM's android.view.ViewRootImplExt: the per-ViewRootImpl extension state, of which
// only the last window mode is read. Each ViewRootImpl gets one extension object.
package android.view;

import android.app.WindowConfiguration;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewRootImplExt {
    private static final Map<ViewRootImpl, ViewRootImplExt> sExts = new WeakHashMap<>();

    public int mLastWindowMode = WindowConfiguration.WINDOWING_MODE_UNDEFINED;

    public static ViewRootImplExt getExt(ViewRootImpl viewRootImpl) {
        synchronized (sExts) {
            return sExts.computeIfAbsent(viewRootImpl, v -> new ViewRootImplExt());
        }
    }
}
