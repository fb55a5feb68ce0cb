/*
 * Wraps the activity_smart_scene_edit layout so callers get typed references to its thirteen named
 * child views plus the root ConstraintLayout. Callers either start at inflate, which builds the
 * view tree and passes it to bind, or call bind directly with a view that is already inflated.
 * bind looks up each id in a fixed order and constructs the instance only when every lookup
 * succeeds. The private constructor just stores what bind found, so every public field is final
 * and non-null once an instance exists, and getRoot returns the view that was handed to bind.
 */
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
    /**
     * Kept private and exposed only through getRoot; it is the same object passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static ActivitySmartSceneEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySmartSceneEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        // attachToRoot is always false here, even when a parent is given, because inflate would
        // otherwise return the parent instead of the layout's own root. The parent only supplies
        // layout params, and attaching is done explicitly below.
        View root = inflater.inflate(R.layout.activity_smart_scene_edit, parent, false);
        // If addToParent is true, parent must be non-null, or addView is called on null.
        if (addToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if it throws, the root stays attached to parent.
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private, so instances only come from bind, which passes a non-null value for every argument.
     */
    private ActivitySmartSceneEditBinding(ConstraintLayout rootView, TextView action, TextView conditionTitle, EditInputView etName, ConstraintLayout layoutAction, AddIconButton layoutAddAction, AddAbilityButton layoutAddCondition, LinearLayout layoutAskSwitch, ConstraintLayout layoutCondition, RecyclerView recycleViewAction, RecyclerView recycleViewCondition, CustomNestedScrollView scroll, Switch switchAsk, TextView tvAsk) {
        this.rootView = rootView;
        this.action = action;
        this.conditionTitle = conditionTitle;
        this.etName = etName;
        this.layoutAction = layoutAction;
        this.layoutAddAction = layoutAddAction;
        this.layoutAddCondition = layoutAddCondition;
        this.layoutAskSwitch = layoutAskSwitch;
        this.layoutCondition = layoutCondition;
        this.recycleViewAction = recycleViewAction;
        this.recycleViewCondition = recycleViewCondition;
        this.scroll = scroll;
        this.switchAsk = switchAsk;
        this.tvAsk = tvAsk;
    }

    /**
     * Accepts any view whose subtree holds all thirteen ids, and the view itself must be a
     * ConstraintLayout or the final cast throws ClassCastException. Each lookup goes through
     * ViewBindings.findChildViewById, which returns null when the id is absent.
     */
    public static ActivitySmartSceneEditBinding bind(View view) {
        // id is reassigned before each lookup so that, when a check fails, it still holds the id
        // that was not found. For example, if et_name is absent, the chain stops at the third
        // check and the message names et_name; the later ids are never tried.
        int id = R.id.action;
        TextView action = ViewBindings.findChildViewById(view, id);
        if (action != null) {
            id = R.id.condition_title;
            TextView conditionTitle = ViewBindings.findChildViewById(view, id);
            if (conditionTitle != null) {
                id = R.id.et_name;
                EditInputView etName = ViewBindings.findChildViewById(view, id);
                if (etName != null) {
                    id = R.id.layout_action;
                    ConstraintLayout layoutAction = ViewBindings.findChildViewById(view, id);
                    if (layoutAction != null) {
                        id = R.id.layout_add_action;
                        AddIconButton layoutAddAction = ViewBindings.findChildViewById(view, id);
                        if (layoutAddAction != null) {
                            id = R.id.layout_add_condition;
                            AddAbilityButton layoutAddCondition = ViewBindings.findChildViewById(view, id);
                            if (layoutAddCondition != null) {
                                id = R.id.layout_ask_switch;
                                LinearLayout layoutAskSwitch = ViewBindings.findChildViewById(view, id);
                                if (layoutAskSwitch != null) {
                                    id = R.id.layout_condition;
                                    ConstraintLayout layoutCondition = ViewBindings.findChildViewById(view, id);
                                    if (layoutCondition != null) {
                                        id = R.id.recycle_view_action;
                                        RecyclerView recycleViewAction = ViewBindings.findChildViewById(view, id);
                                        if (recycleViewAction != null) {
                                            id = R.id.recycle_view_condition;
                                            RecyclerView recycleViewCondition = ViewBindings.findChildViewById(view, id);
                                            if (recycleViewCondition != null) {
                                                id = R.id.scroll;
                                                CustomNestedScrollView scroll = ViewBindings.findChildViewById(view, id);
                                                if (scroll != null) {
                                                    id = R.id.switch_ask;
                                                    Switch switchAsk = ViewBindings.findChildViewById(view, id);
                                                    if (switchAsk != null) {
                                                        id = R.id.tv_ask;
                                                        TextView tvAsk = ViewBindings.findChildViewById(view, id);
                                                        if (tvAsk != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null. The argument order must match the
                                                            // constructor's parameter list, which puts rootView
                                                            // first and then follows the field order.
                                                            return new ActivitySmartSceneEditBinding((ConstraintLayout) view, action, conditionTitle, etName, layoutAction, layoutAddAction, layoutAddCondition, layoutAskSwitch, layoutCondition, recycleViewAction, recycleViewCondition, scroll, switchAsk, tvAsk);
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
        // Every failed check falls through to here. getResourceName turns the int id into a
        // readable name of the form package:id/et_name, so the message names only the first
        // missing view, not all of them.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
