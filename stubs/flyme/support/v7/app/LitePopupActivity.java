// Stand-in for the phone maker's appcompat fork class flyme.support.v7.app.LitePopupActivity (not served anywhere):
// an activity shown as a light popup sheet over the one below. Its popup settings: the style, whether a scroll or
// the system's cancel closes it, and whether a touch outside finishes it (the framework's finish-on-touch-outside).
package flyme.support.v7.app;

public class LitePopupActivity extends AppCompatActivity {
    private final LitePopup litePopup = new LitePopup();

    public class LitePopup {
        private int style;
        private boolean scrollToDismissEnabled = true;
        private boolean cancelable = true;

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public boolean isScrollToDismissEnabled() {
            return scrollToDismissEnabled;
        }

        public void setScrollToDismissEnabled(boolean enabled) {
            scrollToDismissEnabled = enabled;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public void setCanceledOnTouchOutside(boolean cancel) {
            setFinishOnTouchOutside(cancel);
        }
    }

    public LitePopup getLitePopup() {
        return litePopup;
    }

    /** Closes the popup. */
    public void dismiss() {
        finish();
    }
}
