/*
 * Client-side wrapper that finds a remote quick-action service through the window_ext system
 * service and forwards item registration, listener registration, editor events and queries to it
 * over Binder. A process-wide singleton from getInstance holds the application context and the
 * IQsManagerService proxy. Most instance methods are a single remote call whose RemoteException is
 * printed and turned into a default result such as null, false or 0. Remote events for a
 * registered item come back through QsActionCallbackProxy, which queues each one as a Message on a
 * caller-chosen Looper and hands it to a QsActionCallback there. The int constants at the end name
 * the positions, action codes, states and types used in these calls and messages.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.view.Display;
import android.view.inputmethod.EditorInfo;

import flyme.view.IWindowManagerExt;
import flyme.view.WindowManagerExt;

import java.util.List;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.TIRAMISU)
public class QsActionManager {
    @UnsupportedAppUsage
    public static final String TAG = "QsActionManager";
    public static final boolean DEBUG = true;
    @UnsupportedAppUsage
    public static final String SERVICE_NAME = "input_method_qs";
    @UnsupportedAppUsage
    public static final String ACTION_NAME = "flyme.service.inputmethod.action.QS_TILE";
    @UnsupportedAppUsage
    public static final String SETTING_ENABLE = "flyme.setting.inputmethod.action.enable";
    @UnsupportedAppUsage
    public static final String SETTING_LEFT = "flyme.setting.inputmethod.action.left";
    @UnsupportedAppUsage
    public static final String SETTING_CENTER = "flyme.setting.inputmethod.action.center";
    @UnsupportedAppUsage
    public static final String SETTING_RIGHT = "flyme.setting.inputmethod.action.right";
    @UnsupportedAppUsage
    public static final String SETTING_SLIDE = "flyme.setting.inputmethod.action.slide";
    @UnsupportedAppUsage
    public static final String SLIDE_ACTION_NAME = "slide";
    @UnsupportedAppUsage
    public static final String CLIP_PASTE_ACTION_NAME = "clip_paste";
    @UnsupportedAppUsage
    public static final String IME_SWITCH_ACTION_NAME = "ime_switch";
    @UnsupportedAppUsage
    public static final String EMPTY_ACTION_NAME = "NULL";
    @UnsupportedAppUsage
    public static String DATA_KEY = "ext:key";
    /**
     * Created lazily under the class lock in getInstance; once set, later calls return it whatever
     * Context they pass.
     */
    private static QsActionManager sInstance;
    @UnsupportedAppUsage
    public static final boolean DEFAULT_ENABLE = false;
    private final Context mContext;
    /**
     * Binder proxy resolved once in the constructor and not reassigned afterwards; it stays null
     * when window_ext or its input_method_qs sub-service cannot be found.
     */
    private IQsManagerService mService;

    /**
     * Binder stub handed to the service as an IQsActionCallback. Incoming Binder calls run on a
     * Binder thread, so each override only packs its arguments into a Message; CallbackHandler
     * unpacks them on the Looper given at construction and calls the matching QsActionCallback
     * method there, in the order the messages were sent.
     */
    public static class QsActionCallbackProxy extends IQsActionCallback.Stub {
        private final QsActionCallback mCallback;
        private final CallbackHandler mHandler;

        public class CallbackHandler extends Handler {
            public CallbackHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                // msg.what is the action code; for the event cases arg1 and arg2 hold the first
                // two ints passed to onItemActionCall and obj its Bundle. Codes with no case here
                // are dropped silently.
                switch (msg.what) {
                    case ITEM_ACTION_IME_SHOW:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onInputMethodShow(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_IME_HIDE_APP:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onInputMethodHideByApp(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_IME_HIDE_IME:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onInputMethodHideByIme(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_IME_START:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onStartListening(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_IME_STOP:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onStopListening(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_ICON_CLICK:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onClick(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_ICON_LONG_PRESS:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onLongPress(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_KEYGUARD_SHOW:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onKeyguardShow(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_KEYGUARD_HIDE:
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onKeyguardHide(msg.arg1, msg.arg2, (Bundle) msg.obj);
                        break;
                    case ITEM_ACTION_DATA_CHANGE:
                        // obj is the QsActionItem queued by onItemDataChange.
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onItemDataChange((QsActionItem) msg.obj);
                        break;
                    case ITEM_ACTION_STATE_CHANGE:
                        // arg1 is the action and arg2 the 1/0 encoding made by onItemActionEnable,
                        // so any value other than 1 reads as false.
                        QsActionCallbackProxy.getCallback(QsActionCallbackProxy.this).onItemActionEnable(msg.arg1, msg.arg2 == 1);
                        break;
                }
            }
        }

        @UnsupportedAppUsage
        public QsActionCallbackProxy(QsActionCallback callback, Looper looper) {
            mCallback = callback;
            mHandler = new CallbackHandler(looper);
        }

        /**
         * Static accessor the inner handler uses to reach the enclosing proxy's mCallback.
         */
        public static QsActionCallback getCallback(QsActionCallbackProxy proxy) {
            return proxy.mCallback;
        }

        @Override
        public void onItemActionCall(int action, int inputTargetId, int sessionId, Bundle bundle) {

            // The action code becomes msg.what unchanged, so it is only delivered if
            // CallbackHandler has a case for it. For example, action 7 with ids 3 and 12 ends in
            // onClick(3, 12, bundle).
            mHandler.sendMessage(mHandler.obtainMessage(action, inputTargetId, sessionId, bundle));
        }

        @Override
        public void onItemActionEnable(int action, boolean enable) {
            // A Message has no boolean field, so the flag travels as 1 or 0 in arg2, with the
            // action in arg1.
            mHandler.sendMessage(mHandler.obtainMessage(ITEM_ACTION_STATE_CHANGE, action, enable ? 1 : 0));
        }


        @Override
        public void onItemDataChange(QsActionItem item) {
            // The item rides in msg.obj; both int args are unused and set to 0.
            mHandler.sendMessage(mHandler.obtainMessage(ITEM_ACTION_DATA_CHANGE, 0, 0, item));
        }

    }

    @UnsupportedAppUsage
    public static QsActionCallbackProxy createActionCallback(QsActionCallback callback, Looper looper) {
        return new QsActionCallbackProxy(callback, looper);
    }

    /**
     * Locking on the class means concurrent first calls build only one manager; the Context of the
     * first caller is the one kept.
     */
    @UnsupportedAppUsage
    public static QsActionManager getInstance(Context context) {
        synchronized (QsActionManager.class) {
            if (sInstance == null) {
                sInstance = new QsActionManager(context);
            }
            return sInstance;
        }
    }

    /**
     * Forwards an action for the named item; a RemoteException is printed and the call is dropped.
     */
    public void callItemAction(CharSequence itemName, int action, int itemState, int sessionId, Bundle data) {
        try {
            mService.callItemAction(itemName, action, itemState, sessionId, data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an item from name with QsActionItem.create, sets its label and icon, then registers
     * it through the two-argument overload, so the result is that item or null if the remote call
     * failed.
     */
    @UnsupportedAppUsage
    public QsActionItem registerActionItem(CharSequence name, CharSequence title, Icon icon, IQsActionCallback actionCallback) {
        QsActionItem actionItem = QsActionItem.create(name, mContext);
        actionItem.setLabel(title);
        actionItem.setIcon(icon);
        return registerActionItem(actionItem, actionCallback);
    }

    @UnsupportedAppUsage
    public IQsActionExecutor getActionExecutor(int id, long caller) {
        try {
            return mService.getActionExecutor(id, caller);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Passes the fixed value -2 ahead of the display id, as the register and unregister calls
     * below also do; returns null when the remote call throws.
     */
    public List<QsActionItem> getActionItemList(int displayId) {
        try {
            return mService.getActionItemList(-2, displayId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @UnsupportedAppUsage
    public boolean isEnable(int option) {
        try {
            return mService.isEnable(option);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    @UnsupportedAppUsage
    public int getImeHeight(int displayId) {
        return getImeHeight(displayId, false);
    }

    /**
     * Returns 0 when the remote call throws, which callers cannot tell apart from a real height of
     * 0.
     */
    @UnsupportedAppUsage
    public int getImeHeight(int displayId, boolean extend) {
        try {
            return mService.getImeHeight(displayId, extend);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the other methods, this goes through WindowManagerExt instead of mService.
     */
    @UnsupportedAppUsage
    public void setVirtualImeHeight(int displayId, int height) {
        WindowManagerExt.getInstance(mContext).setVirtualImeHeight(displayId, height);
    }

    /**
     * The three onAppEditor methods forward an editor's begin, text change and end to the service,
     * keyed by display and target id, and keep no local state.
     */
    public void onAppEditorBegin(int displayId, int targetId, EditorInfo editorInfo) {
        try {
            mService.onAppEditorBegin(displayId, targetId, editorInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onAppEditorEnd(int displayId, int targetId) {
        try {
            mService.onAppEditorEnd(displayId, targetId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onAppEditorTextChange(int displayId, int targetId, CharSequence changeText) {
        try {
            mService.onAppEditorTextChange(displayId, targetId, changeText);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the item to the service with the same fixed -2 argument used at registration.
     */
    @UnsupportedAppUsage
    public void unRegisterActionItem(QsActionItem actionItem) {
        try {
            mService.unRegisterActionItem(-2, actionItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void registerEditorListener(IQsEditorListener listener) {
        try {
            mService.registerEditorListener(-2, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @UnsupportedAppUsage
    public void unRegisterEditorListener(IQsEditorListener listener) {
        try {
            mService.unRegisterEditorListener(-2, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerActionListener(IQsActionListener listener) {
        try {
            mService.registerActionListener(-2, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unRegisterActionListener(IQsActionListener listener) {
        try {
            mService.unRegisterActionListener(-2, listener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerActionExecutor(int itemId, IQsActionExecutor executor) {
        try {
            mService.registerActionExecutor(itemId, -2, executor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unRegisterActionExecutor(int itemId, IQsActionExecutor executor) {
        try {
            mService.unRegisterActionExecutor(itemId, -2, executor);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Short form with Display.INVALID_DISPLAY and no callback.
     */
    @UnsupportedAppUsage
    public QsActionItem showTextAtIme(CharSequence text, CharSequence input, int delayTime, int showTime) {
        return showTextAtIme(Display.INVALID_DISPLAY, text, input, delayTime, showTime, null);
    }

    @UnsupportedAppUsage
    public QsActionItem showTextAtIme(int displayId, CharSequence text, CharSequence input, int delayTime, int showTime, IQsActionCallback callback) {
        // Each call creates a new item named "showText_" plus a random long seeded from
        // System.nanoTime() times the package-name length, so repeated calls, even with the same
        // text, very likely get different names.
        QsActionItem item = QsActionItem.create("showText_" + new Random(System.nanoTime() * mContext.getPackageName()
                .length()).nextLong(), mContext);
        item.setInput(input);
        item.setLabel(text);
        item.setDisplayId(displayId);
        item.setPosition(ITEM_POSITION_TEXT);
        // delayTime is in seconds: with delayTime 5 the expiry is the current time plus 5000 ms.
        // The 1000L keeps the multiplication in long arithmetic, so large delays do not overflow
        // int.
        item.setExpiryTime(System.currentTimeMillis() + delayTime * 1000L);
        item.setDisplaySeconds(showTime);
        return registerActionItem(item, callback);
    }

    /**
     * Uses no input text, delay 0, show time 0 and Display.INVALID_DISPLAY, and keeps the given
     * callback.
     */
    @UnsupportedAppUsage
    public QsActionItem showTextAtIme(CharSequence text, IQsActionCallback callback) {
        return showTextAtIme(Display.INVALID_DISPLAY, text, null, 0, 0, callback);
    }


    /**
     * On success it returns the same item object, which callers can later pass to updateActionItem
     * or unRegisterActionItem; it returns null if the remote call throws.
     */
    @UnsupportedAppUsage
    public QsActionItem registerActionItem(QsActionItem actionItem, IQsActionCallback actionCallback) {
        try {
            mService.registerActionItem(-2, actionItem, actionCallback);
            return actionItem;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks up window_ext from ServiceManager and asks it for the input_method_qs sub-service; if
     * either step yields null or throws, mService is left null. Holding the application context
     * means the singleton does not keep the caller's own Context alive.
     */
    private QsActionManager(Context context) {
        IWindowManagerExt windowManagerExt;
        this.mContext = context.getApplicationContext();
        IBinder binder = ServiceManager.getService("window_ext");
        if (binder != null && (windowManagerExt = IWindowManagerExt.Stub.asInterface(binder)) != null) {
            try {
                IBinder qsServiceBinder = windowManagerExt.getSubService("input_method_qs");
                if (qsServiceBinder != null) {
                    this.mService = IQsManagerService.Stub.asInterface(qsServiceBinder);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receiver of the events dispatched by QsActionCallbackProxy; every method has an empty
     * default, so implementers override only the events they need.
     */
    public interface QsActionCallback {
        default void onInputMethodShow(int displayId, int targetId, Bundle data) {
        }

        default void onInputMethodHideByApp(int displayId, int targetId, Bundle data) {
        }

        default void onInputMethodHideByIme(int displayId, int targetId, Bundle data) {
        }

        default void onStartListening(int displayId, int targetId, Bundle data) {
        }

        default void onStopListening(int displayId, int targetId, Bundle data) {
        }

        default void onClick(int displayId, int targetId, Bundle data) {
        }

        default void onItemActionEnable(int action, boolean enable) {
        }

        default void onItemDataChange(QsActionItem item) {
        }

        default void onLongPress(int displayId, int targetId, Bundle data) {

        }

        default void onKeyguardShow(int displayId, int targetId, Bundle data) {
        }

        default void onKeyguardHide(int displayId, int targetId, Bundle data) {
        }
    }

    /**
     * Lets the system uid through with no check; any other caller must hold
     * flyme.permission.BIND_INPUT_METHOD_ITEM or Context.enforceCallingPermission throws
     * SecurityException with message. It reads the calling uid, so it only has meaning while an
     * incoming Binder call is being handled.
     */
    public static void enforceCallingPermission(Context context, String message) {
        if (Binder.getCallingUid() == Process.SYSTEM_UID) {
            return;
        }
        context.enforceCallingPermission("flyme.permission.BIND_INPUT_METHOD_ITEM", message);
    }

    @Deprecated
    @UnsupportedAppUsage
    public void updateAction(QsActionItem item) {
        // Deprecated alias that only delegates.
        updateActionItem(item);
    }

    /**
     * Sends the item to the service for update with the same fixed -2 argument; a RemoteException
     * is printed and ignored.
     */
    @UnsupportedAppUsage
    public void updateActionItem(QsActionItem item) {
        try {
            mService.updateActionItem(-2, item);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public @interface Position {
    }

    /**
     * LEFT, CENTER, RIGHT, SLIDE and TEXT are 1, 2, 4, 8 and 16, each a distinct single bit, so
     * they can be OR-ed into a mask. ALL is 65535, the low 16 bits set, and SHOW is -1, every bit
     * set.
     */
    @UnsupportedAppUsage
    public static final int ITEM_POSITION_UNKNOWN = 0;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_LEFT = 1;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_CENTER = 2;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_RIGHT = 4;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_SHOW = -1;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_SLIDE = 8;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_TEXT = 16;

    @UnsupportedAppUsage
    public static final int ITEM_POSITION_ALL = 65535;

    public @interface Action {
    }

    /**
     * These codes double as Message.what values in CallbackHandler. Codes 0 and 1 are queued by
     * onItemDataChange and onItemActionEnable, while 2 to 10 arrive through onItemActionCall.
     */
    @UnsupportedAppUsage
    public static final int ITEM_ACTION_DATA_CHANGE = 0;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_STATE_CHANGE = 1;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_IME_SHOW = 2;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_IME_HIDE_APP = 3;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_IME_HIDE_IME = 4;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_IME_START = 5;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_IME_STOP = 6;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_ICON_CLICK = 7;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_ICON_LONG_PRESS = 8;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_KEYGUARD_SHOW = 9;

    @UnsupportedAppUsage
    public static final int ITEM_ACTION_KEYGUARD_HIDE = 10;


    public @interface State {
    }

    @UnsupportedAppUsage
    public static final int ITEM_STATE_NORMAL = 0;

    @UnsupportedAppUsage
    public static final int ITEM_STATE_GONE = 1;

    @UnsupportedAppUsage
    public static final int ITEM_STATE_DISABLE = 2;


    public @interface Type {
    }

    @UnsupportedAppUsage
    public static final int ITEM_TYPE_CLICK = 1;

    @UnsupportedAppUsage
    public static final int ITEM_TYPE_ACTIVE = 2;

    /**
     * 2 | 1 = 3, so this type carries both the click bit and the active bit.
     */
    @UnsupportedAppUsage
    public static final int ITEM_TYPE_ALWAYS = ITEM_TYPE_ACTIVE | ITEM_TYPE_CLICK;
}
