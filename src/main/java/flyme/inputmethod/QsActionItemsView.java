/*
 * Shows quick-action items inside an input method window: left, center and right image buttons, a
 * slide view, and a text label behind a ViewSwitcher. onFinishInflate looks up the child views and
 * gets the shared QsActionManager, and onAttachedToWindow loads items by position code and
 * registers a change listener plus, for an InputMethodService context, an executor for the current
 * display; onDetachedFromWindow undoes both. Item changes are stored in the matching field and
 * their redraw is posted to the view's queue. Clicks and long clicks send the tagged item's key
 * back to the manager, and all icon and text colors follow mLightIcon.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Slog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowInsetsController;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alnovia.sceneengine.R;

import java.util.List;

/**
 * Targets API level 30, where WindowInsetsController and its system bar appearance calls used
 * below are available.
 */
@TargetApi(30)
public class QsActionItemsView extends LinearLayout
        implements View.OnClickListener, View.OnLongClickListener,
        WindowInsetsController.OnControllableInsetsChangedListener {
    private static final String TAG = "QsActionItemsView";
    private QsActionItem mCenterActionItem;
    private ImageButton mCenterButton;
    private QsActionItem mLeftActionItem;
    private ImageButton mLeftButton;
    /**
     * True means icons, slide tint and text are drawn black (a light background); false means
     * white.
     */
    private boolean mLightIcon;
    /**
     * Only created when the context is an InputMethodService, and null again after detach, so the
     * next attach builds a fresh one.
     */
    private QsActionExecutorImpl mActionExecutor;
    private QsActionItem mRightActionItem;
    private ImageButton mRightButton;
    private QsActionSlideView mSlideView;
    private QsActionItem mSlideActionItem;
    private QsActionItem mTextActionItem;
    private TextView mShowTextView;
    private ViewSwitcher mViewSwitcher;
    private QsActionManager mQsManager;


    /**
     * 事件回调
     */
    private final IQsActionListener mActionListener = new IQsActionListener.Stub() {
        @Override
        public void onItemActionChange(QsActionItem actionItem, final @QsActionManager.Position int position) {
            Slog.i(TAG,"onItemActionChange actionItem="+ actionItem +",position="+ position);
            switch (position) {
                case 1 -> {
                    setLeftActionItem(QsActionItemsView.this, actionItem);
                    requestButtonState(QsActionItemsView.this, getLeftButton(QsActionItemsView.this),QsActionItemsView.this.getLeftActionItem(QsActionItemsView.this));
                }
                case 4 -> {
                    setRightActionItem(QsActionItemsView.this, actionItem);
                    requestButtonState(QsActionItemsView.this, getRightButton(QsActionItemsView.this), QsActionItemsView.this.getRightActionItem(QsActionItemsView.this));
                }
                case 2 ->{
                    setCenterActionItem(QsActionItemsView.this, actionItem);
                    requestButtonState(QsActionItemsView.this,getCenterButton(QsActionItemsView.this), getCenterActionItem(QsActionItemsView.this));

                }
                case 8 ->{
                    setSlideActionItem(QsActionItemsView.this, actionItem);
                    requestSlideState(QsActionItemsView.this, getSlideActionItem(QsActionItemsView.this));
                }
                case 16 ->{
                    setTextActionItem(QsActionItemsView.this, actionItem);
                    requestTextState(QsActionItemsView.this, getTextActionItem(QsActionItemsView.this));
                }
            }
        }
    };

    public QsActionItemsView(Context context) {
        super(context);
    }

    public QsActionItemsView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public QsActionItemsView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    /**
     * These static accessors take the view as an argument and read or write its fields directly,
     * with no checks and no redraw; redraws go through the request methods.
     */
    public static QsActionItem getCenterActionItem(QsActionItemsView view) {
        return view.mCenterActionItem;
    }

    public static ImageButton getCenterButton(QsActionItemsView view) {
        return view.mCenterButton;
    }

    public static QsActionItem getLeftActionItem(QsActionItemsView view) {
        return view.mLeftActionItem;
    }

    public static ImageButton getLeftButton(QsActionItemsView view) {
        return view.mLeftButton;
    }

    public static QsActionItem getRightActionItem(QsActionItemsView view) {
        return view.mRightActionItem;
    }

    public static ImageButton getRightButton(QsActionItemsView view) {
        return view.mRightButton;
    }

    /**
     * Getting the list needs mQsManager, which is only set in onFinishInflate, so the view must be
     * inflated before it is attached. If two items share a position, the later one in the list
     * wins; positions with no item keep their previous value.
     */
    private void initData() {
        // 初始化数据
        List<QsActionItem> list = mQsManager.getActionItemList(-1);
        for (int i = 0; i < list.size(); i++) {
            QsActionItem actionItem = list.get(i);
            switch (actionItem.getPosition()) {
                case 1 -> this.mLeftActionItem = actionItem;
                case 4 -> this.mRightActionItem = actionItem;
                case 2 -> this.mCenterActionItem = actionItem;
                case 8 -> this.mSlideActionItem = actionItem;
                case 16 -> this.mTextActionItem = actionItem;

                default -> {
                }
            }
        }
       // Forcing redraws the three buttons and the slide even when the color choice did not
       // change; the text view is not refreshed by this path.
       updateSystemUiVisibility(true);
    }


    /**
     * 背景是否为黑色
     * @return 1 黑色， -1非黑色， 0不确定
     */
    private int isBlackBackgroundColor() {
        // Walks up from the direct parent, and the nearest ancestor with a ColorDrawable
        // background whose alpha is above 200 decides the result. Translucent or non-color
        // backgrounds are skipped, and reaching the top without a match gives 0.
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            Drawable background = ((ViewGroup) parent).getBackground();
            if (background instanceof ColorDrawable) {
                ColorDrawable mColorDrawable = (ColorDrawable) background;
                // Example: color 0xFF202020 has alpha 255; grey is (32*38 + 32*75 + 32*15) >> 7 =
                // 4096 >> 7 = 32, which is below 50, so the result is 1.
                if (Color.alpha(mColorDrawable.getColor()) > 200) {
                    return isBlackColor(mColorDrawable.getColor(), 50)?
                            1 : -1;
                }
            }
            parent = parent.getParent();
        }
        return 0;
    }

    /**
     * is black color
     */
    private static boolean isBlackColor(int color, int grey) {
        return toGrey(color) < grey;
    }


    private static int toGrey(int r, int g, int b) {
        // The weights add up to 128, so the shift by 7 divides by 128 and keeps the result in
        // 0..255; white (255,255,255) gives 255.
        return (r*38 + g*75 + b*15) >> 7;
    }

    private static int toGrey(int pixel) {
        // Only the red, green and blue bytes are read; the alpha byte is ignored.
        return toGrey((pixel & 0xFF0000) >> 16, (pixel & 0xFF00) >> 8, (pixel & 0xFF));
    }


    public static QsActionItem getSlideActionItem(QsActionItemsView view) {
        return view.mSlideActionItem;
    }

    public static QsActionItem getTextActionItem(QsActionItemsView view) {
        return view.mTextActionItem;
    }

    public static void setCenterActionItem(QsActionItemsView view, QsActionItem qsActionItem) {
        view.mCenterActionItem = qsActionItem;
    }

    public static void setLeftActionItem(QsActionItemsView view, QsActionItem qsActionItem) {
        view.mLeftActionItem = qsActionItem;
    }

    public static void setRightActionItem(QsActionItemsView view, QsActionItem qsActionItem) {
        view.mRightActionItem = qsActionItem;
    }

    public static void setSlideActionItem(QsActionItemsView view, QsActionItem qsActionItem) {
        view.mSlideActionItem = qsActionItem;
    }

    public static void setTextActionItem(QsActionItemsView view, QsActionItem qsActionItem) {
        view.mTextActionItem = qsActionItem;
    }

    /**
     * post defers the update to the view's message queue; the button and item are captured at call
     * time, so a later change posts its own update.
     */
    private void postUpdateButtonState(final ImageButton mButton, final QsActionItem mActionItem) {
        post(new Runnable() {
            @Override
            public void run() {
                updateButtonState(mButton, mActionItem);
            }
        });
    }

    private void postUpdateSlideState(final QsActionItem mActionItem) {
        post(new Runnable() {
            @Override
            public void run() {
                updateSlideState(mActionItem);
            }
        });
    }

    private void postUpdateTextState(final QsActionItem mActionItem) {
        post(new Runnable() {
            @Override
            public void run() {
                updateTextState(mActionItem);
            }
        });
    }



    public static void requestButtonState(QsActionItemsView view, ImageButton imageButton, QsActionItem qsActionItem) {
        view.postUpdateButtonState(imageButton, qsActionItem);
    }

    public static void requestSlideState(QsActionItemsView view, QsActionItem qsActionItem) {
        view.postUpdateSlideState(qsActionItem);
    }

    public static void requestTextState(QsActionItemsView view, QsActionItem qsActionItem) {
        view.postUpdateTextState(qsActionItem);
    }

    /**
     * 更新单侧按钮状态
     * @param button 对应按钮
     * @param item 事件
     */
    private void updateButtonState(ImageButton button, QsActionItem item) {
        // A display id of -1 means the item applies to any display; an item for another display is
        // treated like no item. Clearing the tag makes onClick and onLongClick ignore the hidden
        // button.
        if (item==null ||
                (item.getDisplayId()!=-1 &&
                        item.getDisplayId() != mContext.getDisplayId())) {
            button.setTag(null);
            button.setVisibility(INVISIBLE);
            button.setImageIcon(null);
            return;
        }

        // State 1 hides and disables, 0 shows it enabled and tinted by mLightIcon, 2 shows it grey
        // and disabled. Any other state leaves visibility, enabled flag and tint as they were but
        // still updates the tag and icon.
        switch (item.getState()) {
            case 1 -> {
                button.setVisibility(INVISIBLE);
                button.setEnabled(false);
            }
            case 0 ->{
                button.setVisibility(VISIBLE);
                button.setColorFilter(mLightIcon? Color.BLACK : Color.WHITE);
                button.setEnabled(true);
            }
            case 2 ->{
                button.setVisibility(VISIBLE);
                button.setColorFilter(Color.GRAY);
                button.setEnabled(false);
            }
            default -> {
            }
        }
        // The tag is what onClick and onLongClick read to find the item key.
        button.setTag(item);
        button.setImageIcon(item.getIcon());
    }

    /**
     * 按当前mLightIcon重新设置按钮与滑动条的颜色
     */
    private void updateLightIcon() {
        // Repaints every slot that depends on mLightIcon except the text view, whose color only
        // changes on its next text update.
        updateButtonState(mLeftButton, mLeftActionItem);
        updateButtonState(mCenterButton, mCenterActionItem);
        updateButtonState(mRightButton, mRightActionItem);
        updateSlideState(mSlideActionItem);
    }

    private void updateSlideState(QsActionItem actionItem) {
        if (actionItem==null ||
                (actionItem.getDisplayId()!=-1 &&
                        actionItem.getDisplayId() != mContext.getDisplayId())) {
            mSlideView.setVisibility(View.INVISIBLE);
            return;
        }
        // The tint is applied before the state check, so a hidden slide already carries the
        // current color when it is shown again.
        mSlideView.getBackground().setColorFilter(mLightIcon?
                Color.BLACK : Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        switch (actionItem.getState()) {
            case 1 -> {
                mSlideView.setVisibility(View.INVISIBLE);
                mSlideView.setEnabled(false);
            }
            case 0 -> {
                mSlideView.setVisibility(View.VISIBLE);
                mSlideView.setEnabled(true);
            }
            case 2 -> {
                mSlideView.setVisibility(View.VISIBLE);
                mSlideView.setEnabled(false);
            }
            default -> {
            }
        }
    }

    /**
     * Mapping: a black opaque ancestor background gives white icons, a non-black one gives black
     * icons, and an undecided result falls back to the light navigation bar flag from either the
     * legacy system UI flags or the insets controller appearance. With no root view the choice
     * stays false (white).
     */
    private void updateSystemUiVisibility(boolean force) {
        boolean  bLightIcon = false;
        int subPanelStatus = 0;
        View rootView = getRootView();
        if (rootView != null) {
            subPanelStatus = isBlackBackgroundColor();
            switch (subPanelStatus) {
                case 1:
                    bLightIcon = false;
                    break;
                case -1:
                    bLightIcon = true;
                    break;
                case 0:
                    int systemUiVisibility = rootView.getSystemUiVisibility();
                    boolean isLightNavigationBars = (systemUiVisibility&View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
                    WindowInsetsController controller = getRootView().getWindowInsetsController();
                    int appearance = 0;
                    if (controller != null) {
                        appearance = controller.getSystemBarsAppearance();
                    }
                    boolean isSubPanel = (appearance & WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0;
                    bLightIcon  = isLightNavigationBars || isSubPanel;
                    break;
            }

        }
        // Without force, nothing is redrawn unless the color choice actually flipped, so repeated
        // system UI callbacks stay cheap.
        if (mLightIcon!=bLightIcon || force) {
            mLightIcon = bLightIcon;
            Slog.i(TAG, "updateSystemUiVisibility mLightIcon=" + mLightIcon);
            updateLightIcon();
        }
    }


    /**
     * 更新文本按钮
     * @param actionItem 事件
     */
    private void updateTextState(QsActionItem actionItem) {
        if (actionItem==null ||
                (actionItem.getDisplayId()!=-1 &&
                        actionItem.getDisplayId() != mContext.getDisplayId())) {
            mShowTextView.setTag(null);
            mShowTextView.setText(null);
            // Child 1 is shown whenever there is no text item for this display; child 0 holds the
            // label.
            mViewSwitcher.setDisplayedChild(1);
            return;
        }
        mShowTextView.setTextColor(mLightIcon?  Color.BLACK : Color.WHITE);
        mShowTextView.setText(actionItem.getLabel());
        mShowTextView.setTag(actionItem);
        mViewSwitcher.setDisplayedChild(0);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Items are loaded before the listener is registered, so changes arriving afterwards
        // overwrite the initial values.
        initData();
        mQsManager.registerActionListener(mActionListener);
        if (mActionExecutor == null)  {
            if (mContext instanceof InputMethodService) {
                mActionExecutor = new QsActionExecutorImpl(this, (InputMethodService) this.mContext);
                // The executor is registered under the display id of the context, and the same id
                // is used to unregister it on detach.
                mQsManager.registerActionExecutor(mContext.getDisplayId(), mActionExecutor);
                Slog.i(TAG, "registerActionExecutor pkg=" + mContext.getPackageName());
            } else {
                Slog.e(TAG, "not registerActionExecutor pkg=" + mContext.getPackageName());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof  QsActionItem) {
            final QsActionItem item = (QsActionItem) view.getTag() ;
            if (item == null) return;
            Slog.i(TAG, "onClick v="+view +",item="+ item.getKey());
            Bundle data = new Bundle();
            // Action code 7 is sent for a click and 8 for a long click, each with the item key,
            // the context's user and display ids and an empty Bundle.
            mQsManager.callItemAction(item.getKey(), 7, mContext.getUserId(),mContext.getDisplayId(),data);
        }
    }

    @Override
    public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        // Re-checks the icon color without forcing a redraw.
        updateSystemUiVisibility(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mQsManager.unRegisterActionListener(mActionListener);
        if (mActionExecutor != null) {
            // State is reset before the executor is unregistered and dropped.
            mActionExecutor.resetState();
            mQsManager.unRegisterActionExecutor(mContext.getDisplayId(),mActionExecutor);
            mActionExecutor = null;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mQsManager = QsActionManager.getInstance(this.mContext);
        mLeftButton = (ImageButton) findViewById(R.id.qsactionbtn1);
        mRightButton = (ImageButton)findViewById(R.id.qsactionbtn2);
        mCenterButton = (ImageButton) findViewById(R.id.qsactionbtncenter);
        mSlideView = (QsActionSlideView)findViewById(R.id.qsactionslide);
        mShowTextView = (TextView)findViewById(R.id.qsactiontextmsg);
        mViewSwitcher = (ViewSwitcher)findViewById(R.id.qsactionvs);
        // The switcher starts on child 1, the no-text state, until a text item arrives. The text
        // view only gets a click listener, so long presses on it are not sent to the manager.
        mViewSwitcher.setDisplayedChild(1);
        mLeftButton.setLongClickable(true);
        mLeftButton.setOnClickListener(this);
        mLeftButton.setOnLongClickListener(this);
        mRightButton.setOnClickListener(this);
        mRightButton.setLongClickable(true);
        mRightButton.setOnLongClickListener(this);
        mCenterButton.setOnClickListener(this);
        mCenterButton.setLongClickable(true);
        mCenterButton.setOnLongClickListener(this);
        mShowTextView.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getTag() instanceof QsActionItem) {
            Bundle data = new Bundle();
            final QsActionItem item = (QsActionItem)view.getTag();
            if (item == null) return true;
            mQsManager.callItemAction(item.getKey(), 8, mContext.getUserId(), mContext.getDisplayId(), data);
        }
        // Always reports the long press as consumed, even when the view has no item tag.
        return true;
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        updateSystemUiVisibility(false);
    }

    @Override
    public void onWindowVisibilityChanged(int change) {
        // Only passes the change to the superclass; icon color is not re-evaluated here.
        super.onWindowVisibilityChanged(change);
    }
}
