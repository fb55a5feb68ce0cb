/*
 * Keeps one controller per display and routes each service callback to it by display id.
 * Controllers are built on first need by createInputPanelManager. Only click, input-method show
 * and start-listening events may build one; hide, enable, keyguard and stop-listening events reach
 * only an existing controller. Item data changes go to every controller. A display listener,
 * registered on the main thread handler in onCreate and unregistered in onDestroy, drops a
 * controller when its display is removed.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.function.Consumer;

@TargetApi(Build.VERSION_CODES.R)
public abstract class AbsInputPanelService<T extends AbsInputPanelController> extends QsItemActionService implements DisplayManager.DisplayListener{

    /**
     * Stays null if the service has no display manager; in that case no display listener is
     * registered.
     */
    private DisplayManager mDisplayManager;
    /**
     * Controllers keyed by display id. Every read and write of this array holds its lock.
     */
    private final SparseArray<T> mInputPanelControllers = new SparseArray<>();

    public AbsInputPanelService() {
    }

    /**
     * Called under the array lock, only when the display has no entry and the event allows
     * creation.
     */
    public abstract T createInputPanelManager(int displayId);

    /**
     * Each callback below calls the superclass first and then this method. The consumer runs after
     * the lock in getOrCreate is released.
     */
    private void callControllerFun(int displayId,boolean allowCreate, Consumer<T> consumer) {
        T controller = getOrCreate(displayId,allowCreate);
        if (controller != null) {
            consumer.accept(controller);
        }
    }

    @Override
    public void onClick(int displayId,int reason, Bundle extra) {
        super.onClick(displayId,reason, extra);

        // A click may create the controller, so the first click on a display builds it.
        callControllerFun(displayId,true,controller -> controller.onIconClick(reason, extra));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDisplayManager = getSystemService(DisplayManager.class);
        if (mDisplayManager != null) {
            mDisplayManager.registerDisplayListener(this,getMainThreadHandler());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisplayManager != null) {
            mDisplayManager.unregisterDisplayListener(this);
        }
    }

    @Override
    public void onDisplayAdded(int displayId) {

    }

    @Override
    public void onDisplayRemoved(int displayId) {
        synchronized (mInputPanelControllers) {
            // Only the map entry goes away. A later creating event for the same id builds a fresh
            // controller.
            mInputPanelControllers.delete(displayId);
        }
    }

    @Override
    public void onDisplayChanged(int displayId) {
    }

    @Override
    public void onInputMethodHideByApp(int displayId,int reason, Bundle extra) {
        super.onInputMethodHideByApp(displayId,reason, extra);
        // A hide by the app passes isAnimatedHide as true, so the controller removes all windows.
        // A hide by the input method, below, passes false.
        callControllerFun(displayId,false,controller -> controller.onInputMethodHide(reason, extra, true));
    }

    @Override
    public void onInputMethodHideByIme(int displayId,int reason, Bundle extra) {
        super.onInputMethodHideByIme(displayId,reason, extra);
        callControllerFun(displayId,false,controller -> controller.onInputMethodHide(reason, extra, false));
    }

    @Override
    public void onInputMethodShow(int displayId,int reason, Bundle extra) {
        super.onInputMethodShow(displayId,reason, extra);
        callControllerFun(displayId,true,controller -> controller.onInputMethodShow(reason, extra));
    }

    @Override
    public void onItemActionEnable(int displayId,boolean isEnable) {
        super.onItemActionEnable(displayId,isEnable);
        callControllerFun(displayId,false,controller -> controller.onItemActionEnable(isEnable));
    }

    @Override
    public void onItemDataChange(QsActionItem itemData) {
        super.onItemDataChange(itemData);
        // Runs each controller's handler while holding the lock, so a handler that blocks delays
        // every other access to the map.
        synchronized (mInputPanelControllers) {
            for (int i = 0; i < mInputPanelControllers.size() ; i++) {
                mInputPanelControllers.valueAt(i).onItemDataChange(itemData);
            }
        }
    }

    @Override
    public void onKeyguardHide(int displayId, final int reason, final Bundle extra) {
        super.onKeyguardHide(displayId,reason, extra);
        callControllerFun(displayId,false,controller -> controller.onKeyguardHide(reason, extra));
    }

    @Override
    public void onKeyguardShow(int displayId, final int reason, final Bundle extra) {
        super.onKeyguardShow(displayId,reason, extra);
        callControllerFun(displayId,false,controller -> controller.onKeyguardShow(reason, extra));
    }

    @Override
    public void onStartListening(int displayId, int reason, Bundle extra) {
        super.onStartListening(displayId,reason, extra);
        callControllerFun(displayId,true,controller -> controller.onStartListening(reason, extra));
    }

    @Override
    public void onStopListening(int displayId, int reason, Bundle extra) {
        super.onStopListening(displayId,reason, extra);
        callControllerFun(displayId,false,controller -> controller.onStopListening(reason, extra));
    }

    /**
     * Returns null when there is no entry and allowCreate is false.
     */
    private T getOrCreate(int displayId, boolean allowCreate) {
        synchronized (mInputPanelControllers) {
            T controller = mInputPanelControllers.get(displayId);
            if (controller == null && allowCreate) {
                controller = createInputPanelManager(displayId);
                mInputPanelControllers.put(displayId, controller);
            }
            return controller;
        }
    }

}
