package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.CommonEditInputView;
import com.meizu.common.widget.MzButton;
import com.meizu.common.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_scene_save. All fifteen child views are required, so bind either returns a
 * binding with every field non-null or throws.
 */
public final class ActivitySceneSaveBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final ConstraintLayout addSceneToolbar;
    
    public final TextView aiGenerateTip;
    
    public final MzButton btnCancel;
    
    public final MzButton btnSave;
    
    public final CommonEditInputView etName;
    
    public final ImageView ivIcon;
    
    public final ImageView ivIconClone;
    
    public final ImageView ivTipOff;
    
    public final LinearLayout layoutAiGenerate;
    
    public final LinearLayout layoutAskSwitch;
    
    public final LinearLayout layoutBottom;
    
    public final ConstraintLayout layoutCarExecuteOnce;
    
    /**
     * Switch here is com.meizu.common.widget.Switch, not android.widget.Switch. A layout that uses
     * the platform switch fails the cast in bind.
     */
    public final Switch switchAsk;
    
    public final Switch switchExecuteOnce;
    
    public final TextView tvSetting;

    public static ActivitySceneSaveBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySceneSaveBinding inflate(LayoutInflater layoutInflater,
                                                   ViewGroup viewGroup,
                                                   boolean attachToParent) {
        // Inflated with attach false and added by hand, so bind gets the inflated root.
        // attachToParent true with a null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_scene_save, viewGroup, false);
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
     * Arguments are positional and many share a type: two ConstraintLayouts, two MzButtons, three
     * ImageViews, three LinearLayouts, two Switches and two TextViews. This order must match the
     * call in bind, since a swap binds the wrong view without a compile error.
     */
    private ActivitySceneSaveBinding(LinearLayout linearLayout,
                                     ConstraintLayout constraintLayout,
                                     TextView textView,
                                     MzButton mzButton,
                                     MzButton mzButton2,
                                     CommonEditInputView commonEditInputView,
                                     ImageView imageView,
                                     ImageView imageView2,
                                     ImageView imageView3,
                                     LinearLayout linearLayout2,
                                     LinearLayout linearLayout3,
                                     LinearLayout linearLayout4,
                                     ConstraintLayout constraintLayout2,
                                     Switch askSwitch,
                                     Switch executeOnceSwitch,
                                     TextView textView2) {
        this.rootView = linearLayout;
        this.addSceneToolbar = constraintLayout;
        this.aiGenerateTip = textView;
        this.btnCancel = mzButton;
        this.btnSave = mzButton2;
        this.etName = commonEditInputView;
        this.ivIcon = imageView;
        this.ivIconClone = imageView2;
        this.ivTipOff = imageView3;
        this.layoutAiGenerate = linearLayout2;
        this.layoutAskSwitch = linearLayout3;
        this.layoutBottom = linearLayout4;
        this.layoutCarExecuteOnce = constraintLayout2;
        this.switchAsk = askSwitch;
        this.switchExecuteOnce = executeOnceSwitch;
        this.tvSetting = textView2;
    }

    /**
     * Checks run in a fixed order and the first null ends the chain. id is left at that view's id
     * for the message below.
     */
    public static ActivitySceneSaveBinding bind(View view) {
        int id = R.id.add_scene_toolbar;
        // A view with the right id but another type throws ClassCastException here, not the
        // missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = R.id.aiGenerateTip;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.btn_cancel;
                MzButton mzButton = (MzButton) ViewBindings.findChildViewById(view, id);
                if (mzButton != null) {
                    id = R.id.btn_save;
                    MzButton mzButton2 = (MzButton) ViewBindings.findChildViewById(view, id);
                    if (mzButton2 != null) {
                        id = R.id.et_name;
                        CommonEditInputView commonEditInputView = (CommonEditInputView) ViewBindings.findChildViewById(view, id);
                        if (commonEditInputView != null) {
                            id = R.id.iv_icon;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView != null) {
                                id = R.id.iv_icon_clone;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView2 != null) {
                                    id = R.id.iv_tip_off;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView3 != null) {
                                        id = R.id.layout_ai_generate;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (linearLayout != null) {
                                            id = R.id.layout_ask_switch;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (linearLayout2 != null) {
                                                id = R.id.layout_bottom;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (linearLayout3 != null) {
                                                    id = R.id.layout_car_execute_once;
                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (constraintLayout2 != null) {
                                                        id = R.id.switch_ask;
                                                        Switch askSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                                                        if (askSwitch != null) {
                                                            id = R.id.switch_execute_once;
                                                            Switch executeOnceSwitch = (Switch) ViewBindings.findChildViewById(view, id);
                                                            if (executeOnceSwitch != null) {
                                                                id = R.id.tv_setting;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (textView2 != null) {
                                                                    // The root view must itself be a LinearLayout. The
                                                                    // layout_ containers are separate child fields, not
                                                                    // the root.
                                                                    return new ActivitySceneSaveBinding((LinearLayout) view,
                                                                            constraintLayout,
                                                                            textView,
                                                                            mzButton,
                                                                            mzButton2,
                                                                            commonEditInputView,
                                                                            imageView,
                                                                            imageView2,
                                                                            imageView3,
                                                                            linearLayout,
                                                                            linearLayout2,
                                                                            linearLayout3,
                                                                            constraintLayout2,
                                                                            askSwitch,
                                                                            executeOnceSwitch,
                                                                            textView2);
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
        // Reached only after a null lookup. Only the first absent view in lookup order is named.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
