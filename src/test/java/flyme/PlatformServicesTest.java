/*
 * Supplies recording in-memory proxies for the window_ext service, its QS sub-service and
 * hips_service, and registers them with ShadowServiceManager. Each proxy logs its calls by method
 * name in the static calls map and returns whatever answers holds for that name. InputPanelTest
 * reuses both maps. The tests check that WindowManagerExt forwards calls and passes on window mode
 * events, and that WindowModeHelper reads the windowing mode and the top activity. They also check
 * QsActionManager registration and looper callbacks, and the password-mode query of the input
 * method inject.
 */
package flyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WindowModeHelper;
import android.content.ContextExt;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.FlymeInputMethodServiceInjectImpl;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.permission.IFlymeHipsService;

import flyme.inputmethod.IQsActionCallback;
import flyme.inputmethod.IQsManagerService;
import flyme.inputmethod.QsActionItem;
import flyme.inputmethod.QsActionManager;
import flyme.view.IWindowManagerExt;
import flyme.view.IWindowModeCallback;
import flyme.view.WindowManagerExt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ROM's system services (window_ext, its input_method_qs sub-service, hips_service) are handed in through
 * ServiceManager; here they are in-memory objects that record the calls they get.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    /** Calls received, by method name; the singletons under test keep the first services they find. */
    static final Map<String, List<Object[]>> calls = new HashMap<>();
    /**
     * Keyed by method name only, so a name shared by several services gets the same answer from
     * every proxy.
     */
    static final Map<String, Object> answers = new HashMap<>();

    @SuppressWarnings("unchecked")
    static <T extends IInterface> T service(Class<T> type, String descriptor) {
        Binder binder = new Binder();
        T impl = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            // asBinder returns the binder without logging, so it can be called any number of times
            // without adding to calls.
            if (m.getName().equals("asBinder")) return binder;
            calls.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(args);
            Object answer = answers.get(m.getName());
            if (answer == null && m.getReturnType() == boolean.class) return false;
            if (answer == null && m.getReturnType() == int.class) return 0;
            return answer;
        });
        // attachInterface makes the binder's queryLocalInterface return the proxy, so
        // Stub.asInterface yields this object instead of a remote proxy.
        binder.attachInterface(impl, descriptor);
        return impl;
    }

    static final IQsManagerService qsService = service(IQsManagerService.class, IQsManagerService.DESCRIPTOR);
    static final IWindowManagerExt windowExt = service(IWindowManagerExt.class, IWindowManagerExt.Stub.DESCRIPTOR);
    static final IFlymeHipsService hips = service(IFlymeHipsService.class, IFlymeHipsService.DESCRIPTOR);

    @Before
    public void registerServices() {
        // Both maps are emptied so each test starts fresh, and getSubService is answered again so
        // window_ext hands out the QS service binder.
        calls.clear();
        answers.clear();
        answers.put("getSubService", qsService.asBinder());
        ShadowServiceManager.addBinderService(ContextExt.WINDOW_EXT_SERVICE, IWindowManagerExt.class, windowExt);
        ShadowServiceManager.addBinderService("hips_service", IFlymeHipsService.class, hips);
    }

    @Test
    public void windowManagerExtForwardsCallsAndDispatchesWindowModeEvents() throws Exception {
        WindowManagerExt ext = WindowManagerExt.getInstance(RuntimeEnvironment.getApplication());
        List<Rect> bounds = new ArrayList<>();
        WindowManagerExt.WindowModeListener listener = new WindowManagerExt.WindowModeListener() {
            @Override
            public void onWindowModeBoundChanged(int windowingMode, Rect bound, int time) {
                bounds.add(bound);
            }
        };
        ext.registerWindowModeListener(0, WindowManagerExt.FLYME_MINI_WINDOW, listener);
        assertEquals(1, calls.get("registerWindowModeListener").size());

        // Index 2 of the recorded arguments is the callback given to the service; calling it acts
        // as an event from the service.
        IWindowModeCallback callback = (IWindowModeCallback) calls.get("registerWindowModeListener").get(0)[2];
        callback.onBoundChanged(0, null, new Rect(0, 0, 300, 400), 0);
        assertEquals(List.of(new Rect(0, 0, 300, 400)), bounds);

        // The proxy reads answers at call time, so the answer must be set before the call.
        answers.put("isFeatureOpen", true);
        assertTrue(ext.isFeatureOpen(0, WindowManagerExt.FLYME_FEATURE_MAGIC_WINDOW));
        ext.setVirtualImeHeight(0, 640);
        // Index 1 of the recorded arguments is the height, 640.
        assertEquals(640, calls.get("setVirtualImeHeight").get(0)[1]);
    }

    @Test
    public void windowModeHelperReadsTheMagicWindowModeAndTheTopActivity() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.windowConfiguration.setWindowingMode(WindowManagerExt.FLYME_MAGIC_WINDOW);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        assertTrue(WindowModeHelper.needInjectDisplayInfo(resources, false));
        // Windowing mode 1 is not the magic window mode, so the helper is expected to return
        // false.
        config.windowConfiguration.setWindowingMode(1);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        assertFalse(WindowModeHelper.needInjectDisplayInfo(resources, false));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(activity, WindowModeHelper.getTopActivity(android.app.ActivityThread.currentActivityThread()));
        // With only this activity and no magic window set up, the helper is expected to return -1.
        assertEquals(-1, WindowModeHelper.getInjectDisplayId(WindowManagerExt.FLYME_FEATURE_MAGIC_WINDOW));
    }

    @Test
    public void quickActionManagerRegistersItemsAndRunsCallbacksOnItsLooper() throws Exception {
        QsActionManager manager = QsActionManager.getInstance(RuntimeEnvironment.getApplication());
        QsActionItem item = manager.registerActionItem("paste", "Paste", null, (IQsActionCallback) null);
        assertNotNull(item);
        // Index 1 of the registration call is the QsActionItem, which carries the label given
        // above.
        Object[] registered = calls.get("registerActionItem").get(0);
        assertEquals("Paste", ((QsActionItem) registered[1]).getLabel().toString());

        answers.put("isEnable", true);
        assertTrue(manager.isEnable(0));

        List<String> events = new ArrayList<>();
        QsActionManager.QsActionCallbackProxy proxy = QsActionManager.createActionCallback(new QsActionManager.QsActionCallback() {
            @Override
            public void onClick(int displayId, int targetId, Bundle data) {
                events.add("click " + displayId + " " + targetId);
            }
        }, Looper.getMainLooper());
        // The proxy posts to the given looper instead of calling onClick directly, so events stay
        // empty until the looper idles; 3 and 7 arrive as the display and target ids.
        proxy.onItemActionCall(QsActionManager.ITEM_ACTION_ICON_CLICK, 3, 7, new Bundle());
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("click 3 7"), events);
    }

    @Test
    public void inputMethodInjectAsksTheHipsServiceForPasswordMode() {
        FlymeInputMethodServiceInjectImpl inject = new FlymeInputMethodServiceInjectImpl();
        answers.put("isInPasswordMode", true);
        assertTrue(inject.isInPasswordMode());
        // No answer is set for this query, so a boolean call that reaches the proxy yields false.
        assertFalse(inject.isSecurityKbSwitchOn());
    }
}
