package com.alnovia.sceneengine.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.viewbinding.ViewBinding;

import flyme.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding class of the package that is in the build inflates its layout, as the screens do, inside the
 * app's AppCompatActivity (nav hosts need one; the screens' fragments cast their activity to it), and binds: no view that it looks up is missing or of another type.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * A screen that src/main/java holds but build/sources.txt does not yet bring in stands as a plain Fragment, so
     * that a nav graph can start; any other class name that cannot be made still fails.
     */
    private static final class NotYetBuiltScreens extends FragmentFactory {
        @NonNull
        @Override
        public Fragment instantiate(@NonNull ClassLoader loader, @NonNull String className) {
            try {
                return super.instantiate(loader, className);
            } catch (Fragment.InstantiationException e) {
                String path = className.replace('.', '/');
                for (String src : new String[] {"../src/main/java/", "src/main/java/"}) {
                    if (new File(src + path + ".kt").exists() || new File(src + path + ".java").exists()) {
                        return new Fragment();
                    }
                }
                throw e;
            }
        }
    }

    @Test
    public void everyBindingInflatesAndBinds() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentFactory(new NotYetBuiltScreens());
        LayoutInflater inflater = activity.getLayoutInflater();
        File dir = new File(ActivityFrameLayoutBinding.class.getResource("ActivityFrameLayoutBinding.class").toURI()).getParentFile();
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (String file : dir.list()) {
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> cls = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
            try {
                Object binding;
                try {
                    Method inflate = cls.getMethod("inflate", LayoutInflater.class);
                    binding = inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    // a <merge> layout: inflated into the parent that it binds to
                    binding = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(activity));
                }
                View root = binding instanceof ViewBinding ? ((ViewBinding) binding).getRoot()
                        : binding instanceof ViewDataBinding ? ((ViewDataBinding) binding).getRoot() : null;
                if (root == null) {
                    failures.add(cls.getSimpleName() + ": no root");
                } else {
                    if (binding instanceof ViewDataBinding) {
                        ((ViewDataBinding) binding).executePendingBindings();
                    }
                    activity.setContentView(root);
                    bound++;
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(cls.getSimpleName() + ": " + e.getCause() + "\n  caused by " + cause);
            }
        }
        assertTrue("bindings found: " + bound, bound > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The layouts that the code inflates by id (preference widgets, stand-ins' views) inflate too: every app layout. */
    @Test
    public void everyLayoutInflates() {
        FragmentActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().setFragmentFactory(new NotYetBuiltScreens());
        File res = new File("src/main/res/layout").exists() ? new File("src/main/res/layout") : new File("../src/main/res/layout");
        List<String> failures = new ArrayList<>();
        for (String file : res.list()) {
            String name = file.replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                FrameLayout parent = new FrameLayout(activity);
                activity.setContentView(parent);
                activity.getLayoutInflater().inflate(id, parent, true);
            } catch (RuntimeException e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + e + "\n  caused by " + cause);
            }
        }
        assertTrue("layouts found", res.list().length > 0);
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
