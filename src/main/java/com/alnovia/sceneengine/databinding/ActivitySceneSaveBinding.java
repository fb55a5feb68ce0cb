/*
 * Inflates the activity_scene_save layout and gathers fifteen of its child views, plus the
 * LinearLayout root, into public final fields. Callers reach the toolbar, name input, icon images,
 * switches and bottom buttons through one object. Both inflate overloads pass the new root to
 * bind. bind resolves each id in a fixed order and constructs the object only if all are found;
 * otherwise it throws, naming the first id that is absent. The private constructor keeps bind the
 * sole source of instances, so no field ever holds null.
 */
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

public final class ActivitySceneSaveBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout. It is returned by getRoot and is what a
     * caller sets as the content or adds to a parent.
     */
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
     * Switch here is the imported widget type from the same library as MzButton, not
     * android.widget.Switch. Code assigning these fields or casting them must use that type.
     */
    public final Switch switchAsk;
    
    public final Switch switchExecuteOnce;
    
    public final TextView tvSetting;

    /**
     * Uses a null parent, so the layout's root parameters are not resolved against any container
     * and the root stays detached until the caller adds it.
     */
    public static ActivitySceneSaveBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySceneSaveBinding inflate(LayoutInflater layoutInflater,
                                                   ViewGroup viewGroup,
                                                   boolean attachToParent) {
        // Attach stays false even when a parent is given, because the inflater would otherwise
        // return the parent. bind must receive the inflated root itself to search its children.
        View root = layoutInflater.inflate(R.layout.activity_scene_save, viewGroup, false);
        // Manual attach: a null viewGroup combined with attachToParent true throws on addView
        // before bind is ever called.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // All lookups and failure handling happen in bind, so both inflate overloads produce the
        // same checked binding.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances are only made by bind after it has confirmed every argument is
     * non-null.
     */
    private ActivitySceneSaveBinding(LinearLayout rootView,
                                     ConstraintLayout addSceneToolbar,
                                     TextView aiGenerateTip,
                                     MzButton btnCancel,
                                     MzButton btnSave,
                                     CommonEditInputView etName,
                                     ImageView ivIcon,
                                     ImageView ivIconClone,
                                     ImageView ivTipOff,
                                     LinearLayout layoutAiGenerate,
                                     LinearLayout layoutAskSwitch,
                                     LinearLayout layoutBottom,
                                     ConstraintLayout layoutCarExecuteOnce,
                                     Switch switchAsk,
                                     Switch switchExecuteOnce,
                                     TextView tvSetting) {
        this.rootView = rootView;
        this.addSceneToolbar = addSceneToolbar;
        this.aiGenerateTip = aiGenerateTip;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.etName = etName;
        this.ivIcon = ivIcon;
        this.ivIconClone = ivIconClone;
        this.ivTipOff = ivTipOff;
        this.layoutAiGenerate = layoutAiGenerate;
        this.layoutAskSwitch = layoutAskSwitch;
        this.layoutBottom = layoutBottom;
        this.layoutCarExecuteOnce = layoutCarExecuteOnce;
        this.switchAsk = switchAsk;
        this.switchExecuteOnce = switchExecuteOnce;
        this.tvSetting = tvSetting;
    }

    /**
     * Resolves all fifteen children of an existing root in one pass. The root must be a
     * LinearLayout, or the cast when constructing throws ClassCastException even if every child
     * was found.
     */
    public static ActivitySceneSaveBinding bind(View view) {
        // The id is overwritten before each lookup, so after a failed check it names the view that
        // was missing. For example, if add_scene_toolbar through et_name are found but iv_icon is
        // not, id ends as R.id.iv_icon and the chain falls through.
        int id = R.id.add_scene_toolbar;
        // findChildViewById looks only among the views below the given one and returns null on no
        // match, which is what every check in this chain tests.
        ConstraintLayout addSceneToolbar = ViewBindings.findChildViewById(view, id);
        if (addSceneToolbar != null) {
            // aiGenerateTip is the one id here in camelCase. The other fourteen use underscores,
            // so the layout must keep this exact spelling.
            id = R.id.aiGenerateTip;
            TextView aiGenerateTip = ViewBindings.findChildViewById(view, id);
            if (aiGenerateTip != null) {
                id = R.id.btn_cancel;
                MzButton btnCancel = ViewBindings.findChildViewById(view, id);
                if (btnCancel != null) {
                    id = R.id.btn_save;
                    MzButton btnSave = ViewBindings.findChildViewById(view, id);
                    if (btnSave != null) {
                        id = R.id.et_name;
                        CommonEditInputView etName = ViewBindings.findChildViewById(view, id);
                        if (etName != null) {
                            id = R.id.iv_icon;
                            ImageView ivIcon = ViewBindings.findChildViewById(view, id);
                            if (ivIcon != null) {
                                id = R.id.iv_icon_clone;
                                ImageView ivIconClone = ViewBindings.findChildViewById(view, id);
                                if (ivIconClone != null) {
                                    id = R.id.iv_tip_off;
                                    ImageView ivTipOff = ViewBindings.findChildViewById(view, id);
                                    if (ivTipOff != null) {
                                        id = R.id.layout_ai_generate;
                                        LinearLayout layoutAiGenerate = ViewBindings.findChildViewById(view, id);
                                        if (layoutAiGenerate != null) {
                                            id = R.id.layout_ask_switch;
                                            LinearLayout layoutAskSwitch = ViewBindings.findChildViewById(view, id);
                                            if (layoutAskSwitch != null) {
                                                id = R.id.layout_bottom;
                                                LinearLayout layoutBottom = ViewBindings.findChildViewById(view, id);
                                                if (layoutBottom != null) {
                                                    id = R.id.layout_car_execute_once;
                                                    ConstraintLayout layoutCarExecuteOnce = ViewBindings.findChildViewById(view, id);
                                                    if (layoutCarExecuteOnce != null) {
                                                        id = R.id.switch_ask;
                                                        Switch switchAsk = ViewBindings.findChildViewById(view, id);
                                                        if (switchAsk != null) {
                                                            id = R.id.switch_execute_once;
                                                            Switch switchExecuteOnce = ViewBindings.findChildViewById(view, id);
                                                            if (switchExecuteOnce != null) {
                                                                id = R.id.tv_setting;
                                                                TextView tvSetting = ViewBindings.findChildViewById(view, id);
                                                                if (tvSetting != null) {
                                                                    // Runs only when all fifteen lookups returned
                                                                    // non-null. The remaining risk at this point is the
                                                                    // LinearLayout cast on the root.
                                                                    return new ActivitySceneSaveBinding((LinearLayout) view,
                                                                            addSceneToolbar,
                                                                            aiGenerateTip,
                                                                            btnCancel,
                                                                            btnSave,
                                                                            etName,
                                                                            ivIcon,
                                                                            ivIconClone,
                                                                            ivTipOff,
                                                                            layoutAiGenerate,
                                                                            layoutAskSwitch,
                                                                            layoutBottom,
                                                                            layoutCarExecuteOnce,
                                                                            switchAsk,
                                                                            switchExecuteOnce,
                                                                            tvSetting);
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
        // Reached on the first null lookup. Resolving the full resource name gives a readable
        // message such as one ending in id/iv_icon rather than a bare integer.
        String resourceName = view.getResources().getResourceName(id);
        // Unchecked, so inflate and bind declare nothing. A layout missing a required view fails
        // at inflation rather than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
