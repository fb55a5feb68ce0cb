/*
 * Exposes input operations over Binder so a remote caller can briefly move this input method's
 * input from the focused app to a panel's remote input connection, and then give it back.
 * bindInput saves the app's binding and editor info, then posts MSG_START_INPUT.
 * resetInputInputConnection posts MSG_RESET_INPUT to restore the app; it runs on a null bindInput,
 * on resetState, or when the remote dies. Both messages run through ExecutorHandler. Meanwhile
 * commitText, sendKeyEvent and the text queries use getAppConnection, so they reach the app, not
 * the panel. The saved fields are shared with the handler under synchronized(this).
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.content.Intent;
import android.inputmethodservice.InputMethodHelper;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Slog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;

import com.android.internal.inputmethod.CancellationGroup;
import com.android.internal.inputmethod.IRemoteInputConnection;

import flyme.app.RemoteConnectionCallback;

@TargetApi(33)
class QsActionExecutorImpl extends IQsActionExecutor.Stub implements RemoteConnectionCallback.RemoteObjectListener {
    private static final String TAG = "QsActionManager";

    private final InputMethodService mIms;
    private final QsActionItemsView mItemsView;

    /**
     * Every panel InputConnection made in bindInput is tied to this group, which lets
     * resetInputInputConnection cancel, through cancelAll, work tied to the connection it is
     * dropping.
     */
    private final CancellationGroup cancellationGroup = new CancellationGroup();

    /**
     * The app's editor info and binding, saved while a panel owns input; MSG_RESET_INPUT uses them
     * to restore the app and then sets both back to null.
     */
    private EditorInfo mAppEditorInfo;
    private InputBinding mAppInputBinding;
    /**
     * Set only between bindInput and the next reset; MSG_RESET_INPUT restores only while it is
     * null, so a restore never overrides a panel bound after the reset was posted.
     */
    private InputConnection mPanelInputConnection;
    /**
     * Reports the death of the current remote connection through onRemoteObjectDied; released and
     * replaced on each bindInput with a connection, and released on reset.
     */
    private RemoteConnectionCallback mRemoteCallback;

    private final ExecutorHandler mHandler;
    private final int MSG_START_INPUT = 0;
    private final int MSG_RESET_INPUT = 1;

    /**
     * Rebinds the input method on the items view's looper, so start and reset requests from Binder
     * threads run one at a time in posting order.
     */
    public class ExecutorHandler extends Handler {

        public ExecutorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Binds the input method to the panel connection with a new Binder token and uid
                // and pid of 0, then starts input with the EditorInfo carried in msg.obj; nothing
                // happens if a reset cleared the panel connection before this ran.
                case MSG_START_INPUT: {
                    InputMethod inputMethod = mIms.getInputMethodInternal();
                    if (inputMethod != null && mPanelInputConnection != null) {
                        inputMethod.bindInput(new InputBinding(mPanelInputConnection, new Binder(),
                                0, 0));
                        inputMethod.startInput(mPanelInputConnection, (EditorInfo) msg.obj);
                    }
                    break;
                }
                // Restores only when the panel is gone and an app binding is saved; clearing the
                // saved fields afterwards makes the next bindInput capture the app's state afresh.
                case MSG_RESET_INPUT: {
                    InputMethod inputMethod = mIms.getInputMethodInternal();
                    synchronized (QsActionExecutorImpl.this) {
                        if (mAppInputBinding != null && inputMethod != null
                                && mPanelInputConnection == null) {
                            inputMethod.bindInput(mAppInputBinding);
                            inputMethod.startInput(mAppInputBinding.getConnection(), mAppEditorInfo);
                            mAppInputBinding = null;
                            mAppEditorInfo = null;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onRemoteObjectDied(Object object) {
        // The callback hands back the dead object as Object; it is the IRemoteInputConnection that
        // bindInput gave to the RemoteConnectionCallback.
        onRemoteObjectDied((IRemoteInputConnection) object);
    }

    public void onRemoteObjectDied(IRemoteInputConnection connection) {
        // Input cannot be delivered to a dead panel, so the app's binding is restored.
        resetInputInputConnection();
    }

    public QsActionExecutorImpl(QsActionItemsView itemsView, InputMethodService ims) {
        mIms = ims;
        mItemsView = itemsView;
        // The items view must be attached when this runs, since View.getHandler returns null for a
        // detached view.
        mHandler = new ExecutorHandler(mItemsView.getHandler().getLooper());
    }

    /**
     * While a panel is bound, the service's current connection is the panel's, so the saved app
     * binding wins; with nothing saved, the current connection is the app's own.
     */
    private InputConnection getAppConnection() {
        InputConnection inputConnection;
        synchronized (this) {
            InputBinding inputBinding = mAppInputBinding;
            inputConnection = inputBinding != null ? inputBinding.getConnection()
                    : mIms.getCurrentInputConnection();
        }
        return inputConnection;
    }

    private void resetInputInputConnection() {
        synchronized (this) {
            cancellationGroup.cancelAll();
            mPanelInputConnection = null;
            if (mRemoteCallback != null) {
                mRemoteCallback.setListener(null);
                mRemoteCallback.release();
                mRemoteCallback = null;
            }
            // Restoring is needed only if bindInput saved an app binding; pending messages are
            // dropped first so a queued MSG_START_INPUT cannot rebind the panel after this reset.
            if (mAppInputBinding != null) {
                mHandler.removeMessages(MSG_RESET_INPUT);
                mHandler.removeMessages(MSG_START_INPUT);
                mHandler.obtainMessage(MSG_RESET_INPUT, mAppEditorInfo).sendToTarget();
            }
        }
    }

    @Override
    public void bindInput(IRemoteInputConnection iRemoteInputConnection, EditorInfo editorInfo)
            throws RemoteException {
        // The permission is checked before clearCallingIdentity, because after that call the
        // Binder identity is this process rather than the caller.
        QsActionManager.enforceCallingPermission(mIms, "bindInput");
        long identityToken = Binder.clearCallingIdentity();
        try {
            Slog.i(TAG, "bindInput editorInfo=" + editorInfo);
            if (mIms.getInputMethodInternal() == null) {
                throw new RemoteException("inputMethod is null");
            }
            // A null connection ends panel input and takes the reset path.
            if (iRemoteInputConnection != null) {
                synchronized (this) {
                    // The old callback's listener is detached before release so the previous
                    // connection's death cannot reset the new panel.
                    if (mRemoteCallback != null) {
                        mRemoteCallback.setListener(null);
                        mRemoteCallback.release();
                    }
                    mRemoteCallback = new RemoteConnectionCallback(iRemoteInputConnection);
                    mRemoteCallback.setListener(this);
                    // Captured only when nothing is saved yet: on a second bindInput the current
                    // binding is already the panel's, and taking it would lose the app's.
                    mAppInputBinding = mAppInputBinding == null
                                    ? mIms.getCurrentInputBinding() : mAppInputBinding;
                    mAppEditorInfo = mAppEditorInfo == null
                                    ? mIms.getCurrentInputEditorInfo() : mAppEditorInfo;
                    mPanelInputConnection = InputMethodHelper.createRemoteInputConnection(
                            mIms, iRemoteInputConnection, cancellationGroup);
                    // Drops queued start and reset messages so only this start runs.
                    mHandler.removeMessages(MSG_RESET_INPUT);
                    mHandler.removeMessages(MSG_START_INPUT);
                    mHandler.obtainMessage(MSG_START_INPUT, editorInfo).sendToTarget();
                }
            } else {
                resetInputInputConnection();
            }
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public void commitText(CharSequence charSequence, boolean z) {
        QsActionManager.enforceCallingPermission(mIms, "inputText");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputConnection appConnection = getAppConnection();
            if (appConnection != null) {
                // newCursorPosition 1 puts the cursor just after the committed text.
                appConnection.commitText(charSequence, 1);
            }
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public EditorInfo getEditorInfo() {
        QsActionManager.enforceCallingPermission(mIms,"getEditorInfo");
        long identityToken = Binder.clearCallingIdentity();
        try {
            // While a panel is bound, this is the app's editor info, not the panel's.
            EditorInfo appEditorInfo = mAppEditorInfo;
            return appEditorInfo != null ? appEditorInfo : mIms.getCurrentInputEditorInfo();
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public CharSequence getSelectedText(int flags) {
        QsActionManager.enforceCallingPermission(mIms, "inputText");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputConnection appConnection = getAppConnection();
            // With no connection to the app, this returns null instead of text.
            if (appConnection == null) {
                return null;
            }
            return appConnection.getSelectedText(flags);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
        QsActionManager.enforceCallingPermission(mIms, "inputText");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputConnection appConnection = getAppConnection();
            if (appConnection == null) {
                return null;
            }
            return appConnection.getTextAfterCursor(n, flags);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
        QsActionManager.enforceCallingPermission(mIms, "inputText");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputConnection appConnection = getAppConnection();
            if (appConnection == null) {
                return null;
            }
            return appConnection.getTextBeforeCursor(n, flags);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public IBinder getWindowToken() {
        QsActionManager.enforceCallingPermission(mIms,"getWindowToken");
        long identityToken = Binder.clearCallingIdentity();
        try {
            // View.getWindowToken gives null while the items view is not attached to a window.
            return mItemsView.getWindowToken();
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public void hideMySoftInput() {
        QsActionManager.enforceCallingPermission(mIms,"hideMySoftInput");
        long identityToken = Binder.clearCallingIdentity();
        try {
            Slog.i(TAG, "hideMySoftInput");
            mIms.requestHideSelf(0);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    /**
     * Only logs; there is no permission check and no state change.
     */
    @Override
    public void onHideDialog(IBinder token) {
        Slog.i(TAG, "onHideDialog token=" + token);
    }

    @Override
    public void onShowDialog(IBinder token) {
        Slog.i(TAG, "onShowDialog token=" + token);
    }

    public void resetState() {
        // Lets the owner end panel input through the same path as a bindInput with a null
        // connection.
        resetInputInputConnection();
    }

    @Override
    public void sendKeyEvent(KeyEvent keyEvent) {
        QsActionManager.enforceCallingPermission(mIms, "sendKeyEvent");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputConnection appConnection = getAppConnection();
            if (appConnection != null) {
                appConnection.sendKeyEvent(keyEvent);
            }
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public void showInputMethodPicker() {
        // Uses Context.enforceCallingPermission with a named permission instead of
        // QsActionManager's check; it throws SecurityException when the caller lacks it.
        mIms.enforceCallingPermission("flyme.permission.BIND_INPUT_METHOD_ITEM",
                "showInputMethodPicker");
        long identityToken = Binder.clearCallingIdentity();
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mIms
                    .getSystemService(InputMethodManager.class);
            if (inputMethodManager != null) {
                Slog.i(TAG, "showInputMethodPicker");
                inputMethodManager.showInputMethodPicker();
            }
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public void showMySoftInput() {
        QsActionManager.enforceCallingPermission(mIms, "showMySoftInput");
        long identityToken = Binder.clearCallingIdentity();
        try {
            Slog.i(TAG, "showMySoftInput");
            mIms.requestShowSelf(0);
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        mIms.enforceCallingPermission("flyme.permission.BIND_INPUT_METHOD_ITEM",
                "startActivity");
        long identityToken = Binder.clearCallingIdentity();
        try {
            // A null intent is ignored; the activity starts under this process's identity because
            // the caller's identity was cleared.
            if (intent != null) {
                Slog.i(TAG, "startActivity intent=" + intent);
                mIms.startActivity(intent, bundle);
            }
        } finally {
            Binder.restoreCallingIdentity(identityToken);
        }
    }
}
