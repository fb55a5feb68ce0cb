/*
 * Manages, for one display, a panel window and an optional sub-window tied to the service's action
 * item, and moves the panel between a normal state and an edit state. The service forwards its
 * events to the public on... methods, which add or remove windows through a WindowManager taken
 * from a window context for that display. Subclasses supply the views, the layout and the state
 * hooks. Edit state is kept only as bit 0x80000 in the panel params' extra flags, and each change
 * is applied with updateViewLayout. Text input runs through a bridge that is rebuilt when needed,
 * and adding or removing the panel also writes the item's state to the action manager.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.compat.annotation.UnsupportedAppUsage;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Slog;
import android.view.Display;
import android.view.Gravity;
import android.view.MeizuLayoutParams;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.QsActionExecutorBridge;
import android.widget.EditText;

import java.util.function.Consumer;

@TargetApi(Build.VERSION_CODES.TIRAMISU)
public abstract class AbsInputPanelController implements ViewTreeObserver.OnWindowAttachListener {

    /**
     * The panel view built by createRootView. It is set while the panel is added and becomes null
     * after removePanelWindow.
     */
    @UnsupportedAppUsage
    protected View mRootPanelView;
    /**
     * The sub-window view from createSubView. It becomes null after removeSubView.
     */
    @UnsupportedAppUsage
    protected View mRootSubView;
    @UnsupportedAppUsage
    protected final QsItemActionService mService;
    /**
     * These params are created once. Their 0x80000 bit is written by addPanelWindow and the inner
     * edit methods, and read by inEditState, beginEdit and endEdit.
     */
    @UnsupportedAppUsage
    protected final MeizuLayoutParams mPanelParams;
    @UnsupportedAppUsage
    protected final Context mContext;
    /**
     * This is null when the display manager or the display is missing. In that case mWindowManager
     * is also null, and every add, remove and edit method returns at once.
     */
    @UnsupportedAppUsage
    protected final Context mUiContext;
    @UnsupportedAppUsage
    protected final Handler mHandler;
    @UnsupportedAppUsage
    protected final QsActionManager mActionManager;
    @UnsupportedAppUsage
    protected final WindowManager mWindowManager;
    @UnsupportedAppUsage
    protected final int mDisplayId;
    /**
     * True between a successful panel addView and removePanelWindow. It is read and written under
     * the monitor on this.
     */
    @UnsupportedAppUsage
    protected boolean isAddPanelView ;
    /**
     * Set before the sub-window addView and reset if that call throws, so a failed add can be
     * tried again.
     */
    @UnsupportedAppUsage
    protected boolean isAddSubView = false;
    @UnsupportedAppUsage
    protected MeizuLayoutParams mSubParams;
    /**
     * The last item data seen. onItemDataChange compares it to detect show-state and token
     * changes, and getOrCreateBridge builds the bridge from it.
     */
    private QsActionItem mQsActionItem;

    private QsActionExecutorBridge mExecutorBridge;

    private boolean mEnable;

    /**
     * The EditText found in a new panel. It is kept only until onWindowAttached starts editing on
     * it.
     */
    private EditText mEditText;

    @UnsupportedAppUsage
    public AbsInputPanelController(QsItemActionService service, int displayId) {
        mDisplayId = displayId;
        mService = service;
        mQsActionItem = service.getActionItemData();
        mEnable = service.isEnable(displayId);
        mContext = service.getApplicationContext();
        mPanelParams = createPanelLayoutParams();
        mUiContext = createUiContext(displayId,mContext);
        mHandler = new Handler(service.getMainLooper());
        mActionManager = QsActionManager.getInstance(mContext);
        mWindowManager = mUiContext == null ? null : (WindowManager) mUiContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private MeizuLayoutParams createPanelLayoutParams() {
        MeizuLayoutParams params = createLayoutParams();
        // Window type 2061 is the same type the window context is created with in createUiContext.
        params.type = 2061;
        return params;
    }

    private Context createUiContext(int displayId, Context appContext){
        DisplayManager displayManager = appContext.getSystemService(DisplayManager.class);
        if (displayManager == null) {
            Slog.e("AbsInputPanelController", "createUiContext fail because displayManager is null");
            return null;
        }
        Display display = displayManager.getDisplay(displayId);
        if (display == null) {
            Slog.e("AbsInputPanelController", "createUiContext fail because display is null,displayId ="+displayId);
            return null;
        }
        return mContext.createWindowContext(display,2061,null);
    }

    /**
     * Ends input through the bridge, clears the edit bit, re-lays out the panel and then calls
     * onInNormalState. With isShowSoftInput, the bridge is also asked to show its soft input after
     * the state change. Does nothing when no panel is added.
     */
    private void endEditInner(boolean isShowSoftInput){
        synchronized (this){
            if (mWindowManager == null || !isAddPanelView) {
                return;
            }
            execAction(bridge -> bridge.endInput(null));
            mPanelParams.meizuFlags &= ~0x80000;
            mWindowManager.updateViewLayout(mRootPanelView, mPanelParams);
            onInNormalState();
            if (isShowSoftInput) {
                execAction(QsActionExecutorBridge::showMySoftInput);
            }
        }
    }

    /**
     * The mirror of endEditInner: starts input on editText, sets the edit bit and re-lays out the
     * panel before onInEditState. It does not check the current bit; beginEdit does that check,
     * while onWindowAttached calls this method directly.
     */
    private void beginEditInner(EditText editText){
        synchronized (this){
            if (mWindowManager == null || !isAddPanelView){
                return;
            }
            execAction(bridge -> bridge.startInput(editText));
            mPanelParams.meizuFlags |= 0x80000;
            mWindowManager.updateViewLayout(mRootPanelView,mPanelParams);
            onInEditState();
        }
    }

    /**
     * Maps a selection to a state value: true gives 0 and false gives 2. addPanelWindow passes
     * false, so an added panel writes state 2.
     */
    @UnsupportedAppUsage
    public void updateActionState(boolean isSelect) {
        int stateFlag = 0;
        if (!isSelect) {
            stateFlag = 2;
        }
        updateActionState(stateFlag);
    }

    @UnsupportedAppUsage
    public void updateActionState(@QsActionManager.State int stateFlag) {
        QsActionItem itemData = mService.getActionItemData();
        // The action manager is updated only when the service's item state actually differs, so
        // repeating the same value causes no update.
        if (stateFlag != itemData.getState()) {
            itemData.setState(stateFlag);
            mActionManager.updateActionItem(itemData);
        }
    }

    /**
     * Always 0 here. onItemDataChange writes this value when the item becomes shown, so an
     * override changes that value.
     */
    @UnsupportedAppUsage
    @QsActionManager.State
    public int getCurrentState() {
        return 0;
    }

    /**
     * Adds the panel once; a second call while it is added returns. An editTextId of 0 skips the
     * EditText lookup. The subclass fills the params first, then builds the view, and the edit bit
     * is cleared so the panel starts in normal state. If addView fails, the flag stays false and
     * nothing after it runs.
     */
    @UnsupportedAppUsage
    public void addPanelWindow(final int editTextId){
        synchronized (this){
            if (mWindowManager == null || isAddPanelView){
                return;
            }
            initLayoutParams(mPanelParams);
            mRootPanelView = createRootView(mUiContext);
            mPanelParams.meizuFlags &= ~0x80000;
            try {
                mWindowManager.addView(mRootPanelView, mPanelParams);
                isAddPanelView = true;
            } catch (Exception e) {
                isAddPanelView= false;
                Slog.i("AbsInputPanelController","addPanelWindow fail",e);
                return;
            }
            // Reached only after a successful add.
            updateActionState(false);
            //实例化EditText
            EditText etEdit = editTextId == 0 ? null :
                    mRootPanelView.<EditText>findViewById(editTextId);
            mEditText = etEdit;
            boolean hasEdit = false;
            if (etEdit != null) {
                hasEdit = true;
            }
            onAddPanelWindow(hasEdit);
            // Without an EditText the panel goes straight to normal state. With one, editing
            // starts later in onWindowAttached, once the view reports it is attached.
            if (mEditText == null) {
                onInNormalState();
            } else {
                mRootPanelView.getViewTreeObserver().addOnWindowAttachListener(this);
            }
        }
    }

    /**
     * Adds the sub-window as an application panel on the bridge's window token. If the bridge has
     * no token, the method returns without setting isAddSubView, so a later call can try again.
     * The height comes from getImeHeight for this display, and the edit bit is set from the start.
     */
    @UnsupportedAppUsage
    public void addSubView(){
        if (mWindowManager == null){
            return;
        }
        if (isAddSubView){
            return;
        }
        //获取LayoutParams
        mSubParams = createLayoutParams();
        mSubParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        mSubParams.token = getOrCreateBridge().getWindowToken();
        if (mSubParams.token == null) {
            return;
        }
        isAddSubView = true;
        mRootSubView = createSubView(mUiContext);
        mSubParams.meizuFlags |= 0x80000;
        mSubParams.height = mActionManager.getImeHeight(mDisplayId);
        try {
            mWindowManager.addView(mRootSubView, mSubParams);
        } catch (Exception e){
            Slog.i("AbsInputPanelController","addSubView fail",e);
            isAddSubView = false;
        }
    }

    public abstract boolean userSubWindow();

    /**
     * Acts only when the edit bit is clear, so a call made while already editing does not restart
     * input.
     */
    @UnsupportedAppUsage
    public void beginEdit(EditText editText){
        synchronized (this){
            if ((mPanelParams.meizuFlags & 0x80000) == 0) {
                beginEditInner(editText);
            }
        }
    }

    @UnsupportedAppUsage
    public abstract void initLayoutParams(WindowManager.LayoutParams windowManagerLayoutParams);

    @UnsupportedAppUsage
    public MeizuLayoutParams createLayoutParams() {
        final MeizuLayoutParams layoutParams = new MeizuLayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.setFitInsetsTypes(0);
        return layoutParams;
    }

    @UnsupportedAppUsage
    public abstract View createRootView(Context context);

    @UnsupportedAppUsage
    public abstract View createSubView(Context context);

    @UnsupportedAppUsage
    public void endEdit(boolean forceEnd, boolean showSoftInput) {
        synchronized (this) {
            if (forceEnd) {
                endEditInner(showSoftInput);
            } else if ((mPanelParams.meizuFlags & 0x80000) != 0) {
                endEditInner(showSoftInput);
            }
        }
    }

    @UnsupportedAppUsage
    public void execAction(Consumer<QsActionExecutorBridge> action) {
        action.accept(getOrCreateBridge());
    }

    @UnsupportedAppUsage
    public QsActionExecutorBridge getOrCreateBridge(){
        synchronized (this) {
            QsActionExecutorBridge bridge = mExecutorBridge ;
            if (bridge == null || !bridge.isValid()) {
                QsActionItem actionItem = mQsActionItem == null ? mService.getActionItemData() : mQsActionItem;
                mQsActionItem = actionItem;
                mExecutorBridge = new QsActionExecutorBridge(mContext,actionItem,mDisplayId);
            }
            return mExecutorBridge;
        }
    }

    @UnsupportedAppUsage
    public final boolean inEditState() {
        synchronized (this) {
            return (mPanelParams.meizuFlags & 0x80000) != 0;
        }
    }

    @UnsupportedAppUsage
    public abstract void onAddPanelWindow(boolean isAttachEditText);

    @UnsupportedAppUsage
    public void onIconClick(int reason, Bundle extra) {
        if (userSubWindow()) {
            addSubView();
        } else {
            addPanelWindow( 0);
        }
    }

    @UnsupportedAppUsage
    public abstract void onInEditState();

    @UnsupportedAppUsage
    public abstract void onInNormalState();

    @UnsupportedAppUsage
    public void onInputMethodHide(int reason, Bundle extra, boolean isAnimatedHide) {
        if (isAnimatedHide) {
            removeAllWindow();
        } else {
            if (inEditState()) {
                mHandler.postDelayed(() -> endEdit(false,true),350);
            } else {
                removePanelWindow();
            }
        }
    }

    @UnsupportedAppUsage
    public void onInputMethodShow(int reason, Bundle extra) {
    }

    @UnsupportedAppUsage
    public void onItemActionEnable(boolean isEnable) {
        if (mEnable != isEnable) {
            mEnable = isEnable;
            Slog.i("AbsInputPanelController", "onItemActionEnable mEnable="+mEnable);
            if (!mEnable) {
                removeAllWindow();
            }
        }
    }

    @UnsupportedAppUsage
    public void onItemDataChange(QsActionItem itemData) {
        boolean previousShow;
        boolean isShow = true;
        if (!mEnable || itemData.getPosition() == 0) {
            isShow = false;
        }
        previousShow = false;
        if (mEnable && mQsActionItem != null && mQsActionItem.getPosition() != 0) {
          previousShow = true;
        }
        if (previousShow != isShow) {
            Slog.i("AbsInputPanelController", "onShowStateChange show=" + isShow);
            if (isShow) {
                updateActionState(getCurrentState());
            } else {
                removeAllWindow();
            }
        }
        // A new token invalidates the bridge. The bridge is dropped before the cached item is
        // replaced, so the next getOrCreateBridge builds it from itemData.
        if (mQsActionItem != null && itemData.getToken() != mQsActionItem.getToken()) {
            mExecutorBridge = null;
        }
        mQsActionItem = itemData;
    }

    @UnsupportedAppUsage
    public void onKeyguardHide( final int reason, final Bundle extra) {

    }

    @UnsupportedAppUsage
    public void onKeyguardShow(final int reason,final Bundle extra) {
        removeAllWindow();
    }

    @UnsupportedAppUsage
    public void onStartListening(final int reason, final Bundle extra) {
    }

    @UnsupportedAppUsage
    public void onStopListening(int reason, Bundle extra) {
        removePanelWindow();
    }

    @Override
    public void onWindowAttached() {
        if (mEditText != null) {
            Slog.i("AbsInputPanelController", "onWindowAttached mEditText="+mEditText);
            beginEditInner(mEditText);
            mEditText = null;
        }
    }

    @Override
    public void onWindowDetached() {
    }

    @UnsupportedAppUsage
    public void removeAllWindow() {
        endEdit(true,false);
        removeSubView();
        removePanelWindow();
    }

    @UnsupportedAppUsage
    public abstract void onRemovePanelWindow();

    @UnsupportedAppUsage
    public void removePanelWindow() {
        synchronized (this) {
            if (mWindowManager == null || !isAddPanelView) {
                return;
            }
            // The flag is cleared before removeView, so the panel counts as gone even if removal
            // throws. Afterwards the item state goes back to the service's current state, and the
            // subclass hook runs.
            isAddPanelView = false;
            mRootPanelView.getViewTreeObserver().removeOnWindowAttachListener(this);
            try {
                mWindowManager.removeView(mRootPanelView);
            } catch (Exception e){
                Slog.e("AbsInputPanelController","removePanelWindow fail",e);
            }
            mRootPanelView = null;
            mEditText = null;
            updateActionState(mService.getCurrentState());
            onRemovePanelWindow();
        }
    }
    @UnsupportedAppUsage
    public void removeSubView(){
        if (mWindowManager == null) {
            return;
        }
        if (!isAddSubView) {
            return;
        }
        // As with the panel, the flag is cleared before removeView, so a failed removal still
        // counts as removed.
        isAddSubView = false;
        try {
            mWindowManager.removeView(mRootSubView);
        } catch (Exception e) {
            Slog.e("AbsInputPanelController", "removeSubView fail", e);
        }
        mRootSubView = null;
    }

}
