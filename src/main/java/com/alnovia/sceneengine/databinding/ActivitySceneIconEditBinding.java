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

/**
 * Binds activity_scene_icon_edit. All fifteen child views are required, so bind either returns a
 * binding with every field non-null or throws.
 */
public final class ActivitySceneIconEditBinding implements ViewBinding {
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

    public static ActivitySceneIconEditBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySceneIconEditBinding inflate(LayoutInflater layoutInflater,
                                                       ViewGroup viewGroup,
                                                       boolean attachToParent) {
        // Passing viewGroup without attaching still lets the root's layout_ attributes become
        // LayoutParams for that parent. The add is done below so that bind sees the inflated root,
        // not viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_scene_icon_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are positional and several share a type: two MzButtons, two ScrollViews, two
     * ImageViews and three TextViews. This order must stay in step with the call in bind, or a
     * swap compiles and binds the wrong view.
     */
    private ActivitySceneIconEditBinding(LinearLayout linearLayout,
                                         ScrollView scrollView,
                                         AppPickerView appPickerView,
                                         MzButton mzButton,
                                         MzButton mzButton2,
                                         ColorPickerView colorPickerView,
                                         CommonEditInputView commonEditInputView,
                                         ScrollView scrollView2,
                                         IconPickerView iconPickerView,
                                         ImageView imageView,
                                         ImageView imageView2,
                                         TextView textView,
                                         TextView textView2,
                                         LinearLayout linearLayout2,
                                         TextView textView3,
                                         View view) {
        this.rootView = linearLayout;
        this.appScroll = scrollView;
        this.appView = appPickerView;
        this.btnCancel = mzButton;
        this.btnSave = mzButton2;
        this.colorView = colorPickerView;
        this.editInputView = commonEditInputView;
        this.iconScroll = scrollView2;
        this.iconView = iconPickerView;
        this.ivIcon = imageView;
        this.ivIconClone = imageView2;
        this.tabApp = textView;
        this.tabCustom = textView2;
        this.tabLayout = linearLayout2;
        this.tvTitle = textView3;
        this.vDivider = view;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view. id is reassigned before
     * each lookup, so after a failed check it still holds that view's id for the error message.
     */
    public static ActivitySceneIconEditBinding bind(View view) {
        int id = R.id.app_scroll;
        // If a view with this id exists but has another type, the cast throws ClassCastException.
        // A missing view gives null and is reported at the end instead.
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = R.id.app_view;
            AppPickerView appPickerView = (AppPickerView) ViewBindings.findChildViewById(view, id);
            if (appPickerView != null) {
                id = R.id.btn_cancel;
                MzButton mzButton = (MzButton) ViewBindings.findChildViewById(view, id);
                if (mzButton != null) {
                    id = R.id.btn_save;
                    MzButton mzButton2 = (MzButton) ViewBindings.findChildViewById(view, id);
                    if (mzButton2 != null) {
                        id = R.id.color_view;
                        ColorPickerView colorPickerView = (ColorPickerView) ViewBindings.findChildViewById(view, id);
                        if (colorPickerView != null) {
                            id = R.id.editInputView;
                            CommonEditInputView commonEditInputView = (CommonEditInputView) ViewBindings.findChildViewById(view, id);
                            if (commonEditInputView != null) {
                                id = R.id.icon_scroll;
                                ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(view, id);
                                if (scrollView2 != null) {
                                    id = R.id.icon_view;
                                    IconPickerView iconPickerView = (IconPickerView) ViewBindings.findChildViewById(view, id);
                                    if (iconPickerView != null) {
                                        id = R.id.iv_icon;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView != null) {
                                            id = R.id.iv_icon_clone;
                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView2 != null) {
                                                id = R.id.tab_app;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView != null) {
                                                    id = R.id.tab_custom;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView2 != null) {
                                                        id = R.id.tab_layout;
                                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                        if (linearLayout != null) {
                                                            id = R.id.tv_title;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (textView3 != null) {
                                                                id = R.id.v_divider;
                                                                // This result is not cast, so any View type is
                                                                // accepted for v_divider.
                                                                View dividerView = ViewBindings.findChildViewById(view, id);
                                                                if (dividerView != null) {
                                                                    // The root itself must be a LinearLayout, or this
                                                                    // cast throws.
                                                                    return new ActivitySceneIconEditBinding((LinearLayout) view,
                                                                            scrollView,
                                                                            appPickerView,
                                                                            mzButton,
                                                                            mzButton2,
                                                                            colorPickerView,
                                                                            commonEditInputView,
                                                                            scrollView2,
                                                                            iconPickerView,
                                                                            imageView,
                                                                            imageView2,
                                                                            textView,
                                                                            textView2,
                                                                            linearLayout,
                                                                            textView3,
                                                                            dividerView);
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
        // Reached only when a lookup returned null. The exception names the first absent view in
        // lookup order, not every absent view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
