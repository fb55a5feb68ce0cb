package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddAbilityButton;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.alnovia.sceneengine.assistant.ui.view.CustomNestedScrollView;
import com.alnovia.sceneengine.assistant.ui.view.EditInputView;
import com.meizu.common.widget.Switch;

/**
 * Typed holder for the views of the smart scene edit layout. Instances come only from bind, so
 * every public field is non-null once an instance exists.
 */
public final class ActivitySmartSceneEditBinding implements ViewBinding {
    public final TextView action;
    public final TextView conditionTitle;
    public final EditInputView etName;
    public final ConstraintLayout layoutAction;
    public final AddIconButton layoutAddAction;
    public final AddAbilityButton layoutAddCondition;
    public final LinearLayout layoutAskSwitch;
    public final ConstraintLayout layoutCondition;
    public final RecyclerView recycleViewAction;
    public final RecyclerView recycleViewCondition;
    public final CustomNestedScrollView scroll;
    public final Switch switchAsk;
    public final TextView tvAsk;
    private final ConstraintLayout rootView;

    /**
     * Passes a null parent, so the root gets no layout params from a container until the caller
     * adds it somewhere.
     */
    public static ActivitySmartSceneEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand, so bind always receives the
     * inflated root rather than the parent. addToParent true with a null parent throws
     * NullPointerException.
     */
    public static ActivitySmartSceneEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(R.layout.activity_smart_scene_edit, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Argument order must match the call in bind. Several parameters share a type (three
     * TextViews, two ConstraintLayouts, two RecyclerViews), so a swapped pair still compiles.
     */
    private ActivitySmartSceneEditBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, EditInputView editInputView, ConstraintLayout constraintLayout2, AddIconButton addIconButton, AddAbilityButton addAbilityButton, LinearLayout linearLayout, ConstraintLayout constraintLayout3, RecyclerView recyclerView, RecyclerView recyclerView2, CustomNestedScrollView customNestedScrollView, Switch switchView, TextView textView3) {
        this.rootView = constraintLayout;
        this.action = textView;
        this.conditionTitle = textView2;
        this.etName = editInputView;
        this.layoutAction = constraintLayout2;
        this.layoutAddAction = addIconButton;
        this.layoutAddCondition = addAbilityButton;
        this.layoutAskSwitch = linearLayout;
        this.layoutCondition = constraintLayout3;
        this.recycleViewAction = recyclerView;
        this.recycleViewCondition = recyclerView2;
        this.scroll = customNestedScrollView;
        this.switchAsk = switchView;
        this.tvAsk = textView3;
    }

    /**
     * Looks up each required child in turn and stops at the first one missing. findChildViewById
     * searches the children of view, not view itself. A root that is not a ConstraintLayout makes
     * the final cast throw ClassCastException. A child of an unexpected type throws
     * ClassCastException at its own cast instead of the missing-view error.
     */
    public static ActivitySmartSceneEditBinding bind(View view) {
        // id is reassigned before every lookup, so when a lookup fails it still holds the id that
        // was not found.
        int id = R.id.action;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.condition_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.et_name;
                EditInputView editInputView = (EditInputView) ViewBindings.findChildViewById(view, id);
                if (editInputView != null) {
                    id = R.id.layout_action;
                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = R.id.layout_add_action;
                        AddIconButton addIconButton = (AddIconButton) ViewBindings.findChildViewById(view, id);
                        if (addIconButton != null) {
                            id = R.id.layout_add_condition;
                            AddAbilityButton addAbilityButton = (AddAbilityButton) ViewBindings.findChildViewById(view, id);
                            if (addAbilityButton != null) {
                                id = R.id.layout_ask_switch;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                if (linearLayout != null) {
                                    id = R.id.layout_condition;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                    if (constraintLayout2 != null) {
                                        id = R.id.recycle_view_action;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (recyclerView != null) {
                                            id = R.id.recycle_view_condition;
                                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (recyclerView2 != null) {
                                                id = R.id.scroll;
                                                CustomNestedScrollView customNestedScrollView = (CustomNestedScrollView) ViewBindings.findChildViewById(view, id);
                                                if (customNestedScrollView != null) {
                                                    id = R.id.switch_ask;
                                                    Switch switchView = (Switch) ViewBindings.findChildViewById(view, id);
                                                    if (switchView != null) {
                                                        id = R.id.tv_ask;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView3 != null) {
                                                            return new ActivitySmartSceneEditBinding((ConstraintLayout) view, textView, textView2, editInputView, constraintLayout, addIconButton, addAbilityButton, linearLayout, constraintLayout2, recyclerView, recyclerView2, customNestedScrollView, switchView, textView3);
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
        // Reached only after a lookup returned null. The message carries the full resource name of
        // that id, for example one ending in id/switch_ask when the switch is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
