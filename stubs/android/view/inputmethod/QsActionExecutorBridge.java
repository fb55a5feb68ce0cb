// Stand-in for the phone ROM's android.view.inputmethod.QsActionExecutorBridge: a quick-action panel's handle
// on the input method's executor (IQsActionExecutor) that the "input_method_qs" service hands out for the
// item. Only the members that AbsInputPanelController calls. The ROM passes the panel's edit field to the
// input method as a remote input connection; there is no such transport here, so startInput focuses the field
// and endInput hands input back to the app's own connection (bindInput with none).
package android.view.inputmethod;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Slog;
import android.widget.EditText;

import flyme.inputmethod.IQsActionExecutor;
import flyme.inputmethod.QsActionItem;
import flyme.inputmethod.QsActionManager;

public class QsActionExecutorBridge {
    private static final String TAG = "QsActionExecutorBridge";
    private final IQsActionExecutor mExecutor;
    private EditText mEditText;

    public QsActionExecutorBridge(Context context, QsActionItem item, int displayId) {
        mExecutor = item == null ? null : QsActionManager.getInstance(context).getActionExecutor(displayId, item.getToken());
    }

    public boolean isValid() {
        return mExecutor != null && mExecutor.asBinder().isBinderAlive();
    }

    public IBinder getWindowToken() {
        try {
            return mExecutor == null ? null : mExecutor.getWindowToken();
        } catch (RemoteException e) {
            Slog.e(TAG, "getWindowToken", e);
            return null;
        }
    }

    public void startInput(EditText editText) {
        mEditText = editText;
        if (editText != null) {
            editText.requestFocus();
        }
    }

    public void endInput(EditText editText) {
        if (mEditText != null) {
            mEditText.clearFocus();
            mEditText = null;
        }
        try {
            if (mExecutor != null) {
                mExecutor.bindInput(null, null);
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "endInput", e);
        }
    }

    public void showMySoftInput() {
        try {
            if (mExecutor != null) {
                mExecutor.showMySoftInput();
            }
        } catch (RemoteException e) {
            Slog.e(TAG, "showMySoftInput", e);
        }
    }
}
