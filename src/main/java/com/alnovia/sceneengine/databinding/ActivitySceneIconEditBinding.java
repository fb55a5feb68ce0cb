/*
 * Inflates the activity_scene_icon_edit layout and collects fifteen of its child views, plus the
 * LinearLayout root, into final fields. The caller gets them in one object instead of calling
 * findViewById repeatedly. Both inflate overloads hand the new root to bind. bind looks up each id
 * in a fixed order and builds the object only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. Because the constructor is private, every instance comes
 * from bind, so no field is ever null.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AppPickerView;
import com.alnovia.sceneengine.assistant.ui.view.ColorPickerView;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;
import com.alnovia.sceneengine.assistant.ui.view.IconPickerView;
import com.meizu.common.widget.MzButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySceneIconEditBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout. getRoot returns it, and it is what a
     * caller adds to a window or parent.
     */
    private final LinearLayout rootView;
    
    public final ScrollView appScroll;
    
    public final AppPickerView appView;
    
    public final MzButton btnCancel;
    
    public final MzButton btnSave;
    
    public final ColorPickerView colorView;
    
    public final CommonEditInputView editInputView;
    
    public final ScrollView iconScroll;
    
    public final IconPickerView iconView;
    
    public final ImageView ivIcon;
    
    public final ImageView ivIconClone;
    
    public final TextView tabApp;
    
    public final TextView tabCustom;
    
    public final LinearLayout tabLayout;
    
    public final TextView tvTitle;
    
    public final View vDivider;

    /**
     * Passes a null parent, so the XML root's layout parameters are not resolved against any
     * container and the view is left detached. The caller must place it in a hierarchy.
     */
    public static ActivitySceneIconEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySceneIconEditBinding inflate(LayoutInflater layoutInflater,
                                                       ViewGroup viewGroup,
                                                       boolean attachToParent) {
        // The parent is given only so the root's layout parameters can be resolved, and attach is
        // kept false. With attach true the inflater would return the parent, and bind would then
        // search the wrong view.
        View root = layoutInflater.inflate(R.layout.activity_scene_icon_edit, viewGroup, false);
        // Attaching here makes a null viewGroup with attachToParent set to true fail with an
        // exception on addView before bind runs.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Every lookup and null check happens in bind, so this overload and the one-argument
        // overload yield identical bindings.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that instances can only come from bind, which passes only values it has already
     * checked for null.
     */
    private ActivitySceneIconEditBinding(LinearLayout rootView,
                                         ScrollView appScroll,
                                         AppPickerView appView,
                                         MzButton btnCancel,
                                         MzButton btnSave,
                                         ColorPickerView colorView,
                                         CommonEditInputView editInputView,
                                         ScrollView iconScroll,
                                         IconPickerView iconView,
                                         ImageView ivIcon,
                                         ImageView ivIconClone,
                                         TextView tabApp,
                                         TextView tabCustom,
                                         LinearLayout tabLayout,
                                         TextView tvTitle,
                                         View vDivider) {
        this.rootView = rootView;
        this.appScroll = appScroll;
        this.appView = appView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.colorView = colorView;
        this.editInputView = editInputView;
        this.iconScroll = iconScroll;
        this.iconView = iconView;
        this.ivIcon = ivIcon;
        this.ivIconClone = ivIconClone;
        this.tabApp = tabApp;
        this.tabCustom = tabCustom;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.vDivider = vDivider;
    }

    /**
     * Accepts an already inflated root, for example one set up by other code, and resolves all
     * fifteen children in a single pass. The view itself must be a LinearLayout, or the cast at
     * construction throws ClassCastException.
     */
    public static ActivitySceneIconEditBinding bind(View view) {
        // id is reassigned before each lookup, so when the nested checks fall through it holds the
        // id that returned null. For example, if app_scroll is found but app_view is missing, the
        // chain stops at the second check and id still equals R.id.app_view.
        int id = R.id.app_scroll;
        // findChildViewById searches below the given view and returns null when nothing matches.
        // The root's own id is therefore not a candidate.
        ScrollView appScroll = ViewBindings.findChildViewById(view, id);
        if (appScroll != null) {
            id = R.id.app_view;
            AppPickerView appView = ViewBindings.findChildViewById(view, id);
            if (appView != null) {
                id = R.id.btn_cancel;
                MzButton btnCancel = ViewBindings.findChildViewById(view, id);
                if (btnCancel != null) {
                    id = R.id.btn_save;
                    MzButton btnSave = ViewBindings.findChildViewById(view, id);
                    if (btnSave != null) {
                        id = R.id.color_view;
                        ColorPickerView colorView = ViewBindings.findChildViewById(view, id);
                        if (colorView != null) {
                            // editInputView is the one id in this chain written in camelCase
                            // rather than with underscores. Renaming it in the layout requires the
                            // same change here.
                            id = R.id.editInputView;
                            CommonEditInputView editInputView = ViewBindings.findChildViewById(view, id);
                            if (editInputView != null) {
                                id = R.id.icon_scroll;
                                ScrollView iconScroll = ViewBindings.findChildViewById(view, id);
                                if (iconScroll != null) {
                                    id = R.id.icon_view;
                                    IconPickerView iconView = ViewBindings.findChildViewById(view, id);
                                    if (iconView != null) {
                                        id = R.id.iv_icon;
                                        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
                                        if (ivIcon != null) {
                                            id = R.id.iv_icon_clone;
                                            ImageView ivIconClone = ViewBindings.findChildViewById(view, id);
                                            if (ivIconClone != null) {
                                                id = R.id.tab_app;
                                                TextView tabApp = ViewBindings.findChildViewById(view, id);
                                                if (tabApp != null) {
                                                    id = R.id.tab_custom;
                                                    TextView tabCustom = ViewBindings.findChildViewById(view, id);
                                                    if (tabCustom != null) {
                                                        id = R.id.tab_layout;
                                                        LinearLayout tabLayout = ViewBindings.findChildViewById(view, id);
                                                        if (tabLayout != null) {
                                                            id = R.id.tv_title;
                                                            TextView tvTitle = ViewBindings.findChildViewById(view, id);
                                                            if (tvTitle != null) {
                                                                id = R.id.v_divider;
                                                                View vDivider = ViewBindings.findChildViewById(view, id);
                                                                if (vDivider != null) {
                                                                    // Reached only after all fifteen checks pass, so
                                                                    // each argument is non-null. The root cast is the
                                                                    // only check left at this point.
                                                                    return new ActivitySceneIconEditBinding((LinearLayout) view,
                                                                            appScroll,
                                                                            appView,
                                                                            btnCancel,
                                                                            btnSave,
                                                                            colorView,
                                                                            editInputView,
                                                                            iconScroll,
                                                                            iconView,
                                                                            ivIcon,
                                                                            ivIconClone,
                                                                            tabApp,
                                                                            tabCustom,
                                                                            tabLayout,
                                                                            tvTitle,
                                                                            vDivider);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null. The message carries the full resource name of
        // that id, ending in id/app_view in the example above, rather than the bare integer.
        String resourceName = view.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not
        // forced to catch it. A broken layout crashes at inflation time rather than on first use
        // of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
