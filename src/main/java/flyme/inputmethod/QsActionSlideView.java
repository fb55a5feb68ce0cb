/*
 * Touch surface for an input method window that turns horizontal gestures into synthetic key
 * events sent to the current input connection. A GestureDetector exists only while the view is
 * attached and its context is an InputMethodService; otherwise onTouchEvent returns false and
 * touches are not consumed. A fast horizontal fling sends Ctrl+Z, adding Shift when the fling goes
 * right. A slow, mostly horizontal drag sends a DPAD_LEFT or DPAD_RIGHT press each time the finger
 * has moved more than 30 px since the last one.
 */
package flyme.inputmethod;

import android.annotation.TargetApi;
import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class QsActionSlideView extends FrameLayout {
    private static final String TAG = "QsActionSlideView";
    private GestureDetector mGestureDetector;

    public QsActionSlideView(Context context) {
        super(context);
    }

    public QsActionSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QsActionSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public QsActionSlideView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mContext is the View's own context; the listener needs the InputMethodService to reach
        // getCurrentInputConnection().
        if (mContext instanceof InputMethodService) {
            mGestureDetector = new GestureDetector(this.mContext, new MyGestureListener((InputMethodService) mContext));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the detector releases the listener and its service reference, and touches that
        // arrive after detach are not consumed.
        mGestureDetector = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            // The detector's result is returned as is; because the listener's onDown returns true,
            // the ACTION_DOWN is consumed and the rest of the gesture keeps arriving here.
            return mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    public static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private final InputMethodService mIms;
        /**
         * X of the touch-down, moved forward each time a DPAD key is sent, so onScroll measures
         * travel since the last key.
         */
        private float mStartX = 0;

        private void sendCombinationKeyEvents(int keyCode) {
            sendCombinationKeyEvents(keyCode, false, false, false);
        }

        private void sendDownKeyEvent(long eventTime, int keyCode) {
            sendDownKeyEvent(eventTime, keyCode, 0);
        }

        private void sendUpKeyEvent(long eventTime, int keyCode) {
            sendUpKeyEvent(eventTime, keyCode, 0);
        }

        /**
         * Presses the chosen modifiers in Alt, Ctrl, Shift order, sends the key down and up with
         * their combined meta state, then releases the modifiers in reverse order. For
         * Ctrl+Shift+Z the key carries META_CTRL_ON, META_CTRL_LEFT_ON, META_SHIFT_ON and
         * META_SHIFT_LEFT_ON, while the modifier events themselves carry state 0.
         */
        private void sendCombinationKeyEvents(int keyCode,
                                              boolean isAltPressed, boolean isCtrlPressed, boolean isShiftPressed) {
            // One timestamp serves as the down time for every event in the chord.
            long eventTime = SystemClock.uptimeMillis();
            int metaState = 0;
            if (isAltPressed) {
                metaState |= KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
            }
            if (isCtrlPressed) {
                metaState |= KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
            }
            if (isShiftPressed) {
                metaState |= KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
            }
            if (isAltPressed) {
                sendDownKeyEvent(eventTime, KeyEvent.KEYCODE_ALT_LEFT);
            }
            if (isCtrlPressed) {
                sendDownKeyEvent(eventTime, KeyEvent.KEYCODE_CTRL_LEFT);
            }
            if (isShiftPressed) {
                sendDownKeyEvent(eventTime, KeyEvent.KEYCODE_SHIFT_LEFT);
            }
            sendDownKeyEvent(eventTime, keyCode, metaState);
            sendUpKeyEvent(eventTime, keyCode, metaState);
            if (isShiftPressed) {
                sendUpKeyEvent(eventTime, KeyEvent.KEYCODE_SHIFT_LEFT);
            }
            if (isCtrlPressed) {
                sendUpKeyEvent(eventTime, KeyEvent.KEYCODE_CTRL_LEFT);
            }
            if (isAltPressed) {
                sendUpKeyEvent(eventTime, KeyEvent.KEYCODE_ALT_LEFT);
            }
        }

        private void sendDownKeyEvent(long eventTime, int keyCode, int state) {
            // Each event is marked as coming from the virtual keyboard device, with soft-keyboard
            // and keep-touch-mode flags, repeat count 0 and scan code 0.
            mIms.getCurrentInputConnection().sendKeyEvent(
                    new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN,
                            keyCode, 0, state, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }

        private void sendUpKeyEvent(long eventTime, int keyCode, int state) {
            // The up event keeps the shared down time but sets its event time to the current
            // uptime.
            mIms.getCurrentInputConnection().sendKeyEvent(
                    new KeyEvent(eventTime, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP,
                            keyCode, 0, state, KeyCharacterMap.VIRTUAL_KEYBOARD, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }

        public MyGestureListener(InputMethodService ims) {
            this.mIms = ims;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            mStartX = e.getX();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only flings faster than 2000 px/s horizontally count. A positive velocityX, meaning
            // a rightward fling, adds Shift: a leftward fling sends Ctrl+Z and a rightward one
            // sends Ctrl+Shift+Z.
            if (Math.abs(velocityX) > 2000f) {
                sendCombinationKeyEvents(KeyEvent.KEYCODE_Z, false, true, velocityX > 0);
                Log.d(TAG, "onFling velocityX=" + velocityX + ",velocityY=" + velocityY);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d(TAG, "onScroll=" + distanceX + ",velocityY=" + distanceY + ",distanceX+" + distanceX);
            // distanceX is the previous X minus the current X, so a positive value means the
            // finger moved left and maps to DPAD_LEFT. Steps whose size reaches
            // ViewConfiguration.getMinimumFlingVelocity() are skipped.
            if (Math.abs(distanceX) < ViewConfiguration.getMinimumFlingVelocity()) {
                // A key needs more than 30 px of travel since mStartX and a step over five times
                // as horizontal as vertical. Example: mStartX 100, finger at 135, distanceX -4,
                // distanceY 0.5 gives 35 > 30 and 4 > 2.5, so DPAD_RIGHT is sent and mStartX
                // becomes 135.
                if (Math.abs(e2.getX() - mStartX) > 30 && Math.abs(distanceX) > (Math.abs(distanceY)) * 5) {
                    sendCombinationKeyEvents(distanceX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
                    mStartX = e2.getX();
                }
            }
            return true;
        }
    }
}
