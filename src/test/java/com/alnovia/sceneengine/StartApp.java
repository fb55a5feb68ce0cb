/*
 * Boots the app under Robolectric and records what its first screen shows. start() builds an
 * Intent from system properties or the package's launcher entry, resolves it through the
 * PackageManager, drives the resolved activity through its lifecycle and drains the main looper.
 * save() then draws the window's decor view into a PNG and passes the same root to dump(), which
 * writes one indented line per view. The test checks that the running Application's class matches
 * the manifest's and, when an activity resolved, that it is shown and its PNG exists.
 */
package com.alnovia.sceneengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The app's start, as Android would do it: Robolectric creates the Application that the manifest names, then
 * {@link #start} launches the manifest's launcher activity (or -Dstart.activity=CLASS / -Dstart.action=ACTION),
 * saves a PNG of its window and a text dump of its views under target/start/ and prints where.
 * README: mvn -B -q test -Dtest=StartApp [-Dstart.activity=...|-Dstart.action=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Launches what the system properties name, or the launcher activity; returns it resumed, or null if none. */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Both properties default to empty, so an unset property and an empty one behave alike;
        // the activity property wins when both are set.
        String activity = System.getProperty("start.activity", "");
        String action = System.getProperty("start.action", "");
        Intent intent;
        if (!activity.isEmpty()) {
            intent = new Intent().setClassName(app, activity);
        } else if (!action.isEmpty()) {
            // Limiting the intent to the app's own package keeps other apps declaring the same
            // action out of resolution.
            intent = new Intent(action).setPackage(app.getPackageName());
        } else {
            // This is null when the package declares no MAIN/LAUNCHER activity, which the null
            // check below absorbs.
            intent = pm.getLaunchIntentForPackage(app.getPackageName());
        }
        ResolveInfo info = intent == null ? null : pm.resolveActivity(intent, 0);
        System.out.println("start: application " + app.getClass().getName());
        if (info == null) {
            System.out.println("start: no activity in the manifest answers " + intent);
            return null;
        }
        // The class is taken from the resolved info because the action and launcher intents carry
        // no class name; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // before it is drawn.
        Activity started = Robolectric.buildActivity(cls, intent).setup().get();
        // Drains work posted to the main thread during startup so the saved frame and dump show
        // the settled state.
        ShadowLooper.idleMainLooper();
        save(started);
        return started;
    }

    private static void save(Activity activity) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        // An unlaid view has width or height 0, which createBitmap rejects, so each side is
        // clamped to one pixel; an unlaid window yields a 1x1 image.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File txt = new File(dir, name + ".txt");
        try (PrintWriter out = new PrintWriter(txt, "UTF-8")) {
            dump(root, "", out);
        }
        System.out.println("start: " + activity.getClass().getName() + " -> " + png.getAbsolutePath() + " , " + txt.getAbsolutePath());
    }

    /**
     * Depth-first pre-order walk: a view prints before its children and each level adds two
     * spaces, so a FrameLayout holding a TextView "Hi" prints the layout at no indent and then the
     * TextView line two spaces in.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id missing from resources makes getResourceEntryName throw
                // Resources.NotFoundException, a RuntimeException, so the raw integer is printed
                // instead.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    @Test
    public void startsTheManifestsApplicationAndLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        assertEquals("com.alnovia.sceneengine", app.getPackageName());
        // className is null when the manifest names no Application class, and then there is
        // nothing to compare.
        if (info.className != null) {
            assertEquals(info.className, app.getClass().getName());
        }
        Activity activity = start();
        if (activity != null) {
            // isShown needs the decor view and every ancestor visible and attached to a window.
            assertTrue(activity.getWindow().getDecorView().isShown());
            assertTrue(new File("target/start/" + activity.getClass().getSimpleName() + ".png").exists());
        } else {
            // Without a launchable activity the test still passes, checking only that the
            // application exists.
            assertNotNull(app);
        }
    }
}
