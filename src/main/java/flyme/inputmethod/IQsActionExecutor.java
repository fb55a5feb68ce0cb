package flyme.inputmethod;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.android.internal.inputmethod.IRemoteInputConnection;

/**
 * Binder interface through which a quick-action panel drives the input method: it binds the panel's
 * input connection, reads and commits text, and shows or hides the soft input. The stub serves callers in
 * the same process (asInterface hands back the local object).
 */
public interface IQsActionExecutor extends android.os.IInterface {
    String DESCRIPTOR = "flyme.inputmethod.IQsActionExecutor";

    abstract class Stub extends android.os.Binder implements IQsActionExecutor {
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IQsActionExecutor asInterface(IBinder obj) {
            return obj == null ? null : (IQsActionExecutor) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    void bindInput(IRemoteInputConnection connection, EditorInfo editorInfo) throws RemoteException;

    void commitText(CharSequence text, boolean z) throws RemoteException;

    EditorInfo getEditorInfo() throws RemoteException;

    CharSequence getSelectedText(int flags) throws RemoteException;

    CharSequence getTextAfterCursor(int n, int flags) throws RemoteException;

    CharSequence getTextBeforeCursor(int n, int flags) throws RemoteException;

    IBinder getWindowToken() throws RemoteException;

    void hideMySoftInput() throws RemoteException;

    void onHideDialog(IBinder token) throws RemoteException;

    void onShowDialog(IBinder token) throws RemoteException;

    void sendKeyEvent(KeyEvent event) throws RemoteException;

    void showInputMethodPicker() throws RemoteException;

    void showMySoftInput() throws RemoteException;

    void startActivity(Intent intent, Bundle options) throws RemoteException;
}
