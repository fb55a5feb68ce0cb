/*
 * Runs as a bound Android service that receives quick-settings item events through QsActionManager
 * and keeps per-display enable flags and the current item data for subclasses. Binding hands out
 * one callback binder, created by QsActionManager on the main looper, which forwards events to the
 * callback methods here. Enable state is cached per display: isEnable fills the cache lazily from
 * QsActionManager, and onItemActionEnable overwrites it. Item data arrives either as an extra on
 * the bind intent or through onItemDataChange. The event callbacks in this class only log, so a
 * subclass overrides them to act on each event.
 */
package flyme.inputmethod;

import android.app.Service;
import android.compat.annotation.UnsupportedAppUsage;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Slog;
import android.util.SparseBooleanArray;

/**
 * Action的服务，子类通过重写回调方法处理各个动作事件
 * @hide
 */
public class QsItemActionService extends Service implements QsActionManager.QsActionCallback {
    private static final boolean DEBUG = true;
    private static final String TAG = "QsItemActionService";
    /**
     * Callback binder built on the first bind and returned to every later bind; it is only touched
     * under the lock on this service in onBind.
     */
    private IBinder iBinder;
    @UnsupportedAppUsage
    protected SparseBooleanArray mDisplayEnables = new SparseBooleanArray();
    @UnsupportedAppUsage
    protected QsActionItem mActionItemData;

    @UnsupportedAppUsage
    public QsActionItem getActionItemData() {
        return mActionItemData;
    }

    /**
     * 获取当前状态
     */
    @QsActionManager.State
    public int getCurrentState() {
        // Returns a fixed 0 unless a subclass overrides it.
        return 0;
    }


    @UnsupportedAppUsage
    public boolean isEnable(int displayid) {
        // indexOfKey returns a negative value only when nothing is cached for this display. The first query asks
        // QsActionManager and caches the answer. Later calls read the cache until
        // onItemActionEnable overwrites it.
        if (mDisplayEnables.indexOfKey(displayid) < 0) {
            final boolean enable = QsActionManager.getInstance(this).isEnable(displayid);
            mDisplayEnables.put(displayid, enable);
            return enable;
        } else {
            return mDisplayEnables.get(displayid);
        }
    }

    @Override
    public void onClick(int displayid, int userId, Bundle bundle) {
       if (DEBUG) {
           Slog.i(TAG, "onClick displayId=" + displayid + ",userId=" + userId);
       }
    }

    @Override
    public void onInputMethodHideByApp(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onInputMethodHideByApp displayId=" + displayid);
        }
    }

    @Override
    public void onInputMethodHideByIme(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onInputMethodHideByIme displayId=" + displayid);
        }
    }

    @Override
    public void onInputMethodShow(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onInputMethodShow displayId=" + displayid);
        }
    }

    @Override
    public void onItemActionEnable(int displayid, boolean enable) {
        if (DEBUG) {
            Slog.i(TAG, "onItemActionEnable displayId=" + enable);
        }
        // Stores the pushed value so the next isEnable call for this display returns it without
        // asking QsActionManager.
        mDisplayEnables.put(displayid, enable);
    }

    @Override
    public void onItemDataChange(QsActionItem data) {
        if (DEBUG) {
            Slog.i(TAG, "onItemDataChange old=" + mActionItemData + ",new=" + data);
        }
        mActionItemData = data;
    }

    @Override
    public void onKeyguardHide(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onKeyguardHide displayId=" + displayid + ",userId=" + userId);
        }
    }

    @Override
    public void onKeyguardShow(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onKeyguardShow displayId=" + displayid + ",userId=" + userId);
        }
    }

    @Override
    public void onLongPress(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onLongPress displayId=" + displayid + ",userId=" + userId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        synchronized (QsItemActionService.this) {
            QsActionItem data = intent.getParcelableExtra(QsActionManager.DATA_KEY);
            if (DEBUG) {
                Slog.i(TAG, "onBind new=" + data + ",old=" + mActionItemData);
            }
            // An intent without the extra keeps the previous item data instead of clearing it.
            mActionItemData = data != null ? data : mActionItemData;
            // Created only once, so each client that binds gets the same callback object.
            if (iBinder == null) {
                iBinder = QsActionManager.createActionCallback(this, getMainLooper());
            }
            return iBinder;
        }
    }

    @Override
    public void onStartListening(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onStartListening displayId=" + displayid + ",userId=" + userId);
        }
    }

    @Override
    public void onStopListening(int displayid, int userId, Bundle bundle) {
        if (DEBUG) {
            Slog.i(TAG, "onStopListening displayId=" + displayid + ",userId=" + userId);
        }
    }
}
