/*
 * Runs a minimal input panel controller and service, and the quick-action bar view, against the
 * recording services of PlatformServicesTest. The Panel appends a line to the shared events list
 * at each lifecycle hook. This lets the tests assert the exact order of hooks on click,
 * input-method hide and keyguard. Other tests check long-press actions sent per button and the
 * icon tint on a dark parent. setUp registers the services again and sets answers before each
 * test.
 */
package flyme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alnovia.sceneengine.R;

import flyme.inputmethod.AbsInputPanelController;
import flyme.inputmethod.AbsInputPanelService;
import flyme.inputmethod.IQsActionExecutor;
import flyme.inputmethod.QsActionItem;
import flyme.inputmethod.QsActionItemsView;
import flyme.inputmethod.QsActionManager;
import flyme.inputmethod.QsActionSlideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An input panel service of the quick-action item, run against PlatformServicesTest's in-memory ROM services. */
@RunWith(RobolectricTestRunner.class)
public class InputPanelTest {
    /**
     * Built once as a recording proxy; setUp gives it as the answer to getActionExecutor, so code
     * that asks the QS service for an executor receives it.
     */
    static final IQsActionExecutor executor = PlatformServicesTest.service(IQsActionExecutor.class, IQsActionExecutor.DESCRIPTOR);
    /**
     * Static so the static nested Panel can append to it; setUp clears it before each test.
     */
    static final List<String> events = new ArrayList<>();

    static class Panel extends AbsInputPanelController {
        Panel(PanelService service, int displayId) {
            super(service, displayId);
        }

        @Override public boolean userSubWindow() { return false; }
        /**
         * The only layout parameter the test panel sets is a height of 200.
         */
        @Override public void initLayoutParams(WindowManager.LayoutParams params) { params.height = 200; }
        /**
         * The root holds an EditText with id 42, the id onIconClick passes to addPanelWindow; the
         * test then expects "added edit=true".
         */
        @Override public View createRootView(Context context) {
            FrameLayout root = new FrameLayout(context);
            EditText edit = new EditText(context);
            edit.setId(42);
            root.addView(edit);
            return root;
        }
        @Override public View createSubView(Context context) { return new View(context); }
        @Override public void onAddPanelWindow(boolean isAttachEditText) { events.add("added edit=" + isAttachEditText); }
        @Override public void onInEditState() { events.add("edit"); }
        @Override public void onInNormalState() { events.add("normal"); }
        @Override public void onRemovePanelWindow() { events.add("removed"); }
        /**
         * An icon click opens the panel window for the edit field with id 42.
         */
        @Override public void onIconClick(int reason, Bundle extra) { addPanelWindow(42); }
    }

    static class PanelService extends AbsInputPanelService<Panel> {
        /**
         * A new Panel is made for each display id the service asks for.
         */
        @Override public Panel createInputPanelManager(int displayId) { return new Panel(this, displayId); }
    }

    @Before
    public void setUp() {
        // registerServices clears calls and answers, so the answers below must be put after it or
        // they would be lost.
        new PlatformServicesTest().registerServices();
        PlatformServicesTest.answers.put("getActionExecutor", executor);
        // Without this answer the recording proxy returns false for the boolean isEnable.
        PlatformServicesTest.answers.put("isEnable", true);
        events.clear();
    }

    @Test
    public void clickOpensAnEditingPanelThatTheImeHideClosesAgain() {
        QsActionItem item = QsActionItem.create("panel", RuntimeEnvironment.getApplication());
        item.setPosition(QsActionManager.ITEM_POSITION_LEFT);
        // The item reaches the service both through the creating intent and through onBind.
        PanelService service = Robolectric.buildService(PanelService.class,
                new Intent().putExtra(QsActionManager.DATA_KEY, item)).create().get();
        service.onBind(new Intent().putExtra(QsActionManager.DATA_KEY, item));
        service.onClick(0, 0, null);
        // Idling runs the posted work that adds the panel and enters edit mode.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("added edit=true", "edit"), events);
        // The panel takes the item's state to disabled while it shows.
        assertEquals(QsActionManager.ITEM_STATE_DISABLE, item.getState());

        // The input method hides without animation: the editing panel leaves edit mode after 350 ms, handing
        // input back to the app's connection and showing the soft input again.
        service.onInputMethodHideByIme(0, 0, null);
        // Right after the hide nothing has been bound yet; the exit from edit mode waits for the
        // delay.
        assertFalse(PlatformServicesTest.calls.containsKey("bindInput"));
        // Advancing 350 ms runs the delayed exit, which records "normal" and makes one bindInput
        // and one showMySoftInput call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(List.of("added edit=true", "edit", "normal"), events);
        assertEquals(1, PlatformServicesTest.calls.get("bindInput").size());
        assertEquals(1, PlatformServicesTest.calls.get("showMySoftInput").size());

        // The keyguard closes the panel (editing is force-ended first); the item's state goes back to the
        // service's own.
        service.onKeyguardShow(0, 0, null);
        // The keyguard acts at once, with no idling: editing is ended again ("normal") before the
        // window is removed.
        assertEquals(List.of("added edit=true", "edit", "normal", "normal", "removed"), events);
        assertEquals(QsActionManager.ITEM_STATE_NORMAL, item.getState());
        // At least two updates are expected, since the item's state changed when the panel showed
        // and again when it closed.
        assertTrue(PlatformServicesTest.calls.get("updateActionItem").size() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The quick-action bar as its layout builds it, shown on a parent of the given color, with the given items. */
    private static QsActionItemsView itemsView(int background, QsActionItem... items) {
        // The answer is set before the view is built, so the bar sees these items when it queries
        // the service.
        PlatformServicesTest.answers.put("getActionItemList", List.of(items));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QsActionItemsView view = new QsActionItemsView(activity);
        // Children get the ids the bar's layout uses, and onFinishInflate is called directly
        // because nothing is inflated.
        for (int id : new int[] {R.id.qsactionbtn1, R.id.qsactionbtn2, R.id.qsactionbtncenter}) {
            ImageButton button = new ImageButton(activity);
            button.setId(id);
            view.addView(button);
        }
        QsActionSlideView slide = new QsActionSlideView(activity);
        slide.setId(R.id.qsactionslide);
        view.addView(slide);
        ViewSwitcher switcher = new ViewSwitcher(activity);
        switcher.setId(R.id.qsactionvs);
        TextView text = new TextView(activity);
        text.setId(R.id.qsactiontextmsg);
        switcher.addView(text);
        // The switcher gets two children: the message text and an empty view.
        switcher.addView(new View(activity));
        view.addView(switcher);
        view.onFinishInflate();
        FrameLayout parent = new FrameLayout(activity);
        // The parent's background color is what the tint test varies.
        parent.setBackgroundColor(background);
        parent.addView(view);
        activity.setContentView(parent);
        return view;
    }

    private static QsActionItem item(String id, int position) {
        QsActionItem item = QsActionItem.create(id, RuntimeEnvironment.getApplication());
        item.setPosition(position);
        return item;
    }

    @Test
    public void longPressOnEachActionButtonSendsTheLongClickAction() {
        QsActionItemsView view = itemsView(Color.WHITE, item("right", QsActionManager.ITEM_POSITION_RIGHT),
                item("center", QsActionManager.ITEM_POSITION_CENTER));
        view.findViewById(R.id.qsactionbtn2).performLongClick();
        view.findViewById(R.id.qsactionbtncenter).performLongClick();
        // getOrDefault yields an empty list when callItemAction was never called, so the assertion
        // fails on content rather than throwing.
        List<Object[]> sent = PlatformServicesTest.calls.getOrDefault("callItemAction", List.of());
        // Index 1 of each recorded argument array is the action code; both long presses are
        // expected to send the same value, 8.
        assertEquals(List.of(8, 8), sent.stream().map(args -> args[1]).toList());
    }

    @Test
    public void iconsOnABlackPanelAreTintedWhite() {
        QsActionItemsView view = itemsView(Color.BLACK, item("left", QsActionManager.ITEM_POSITION_LEFT));
        // With a black parent and one left item, the first button is expected to carry a white
        // SRC_ATOP color filter.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageButton) view.findViewById(R.id.qsactionbtn1)).getColorFilter());
    }
}
