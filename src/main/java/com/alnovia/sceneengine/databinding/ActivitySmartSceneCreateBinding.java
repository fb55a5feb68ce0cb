package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.AddAbilityButton;
import com.alnovia.sceneengine.assistant.ui.view.AddIconButton;
import com.alnovia.sceneengine.assistant.ui.view.CustomNestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_smart_scene_create. All nine child views are required, so bind either returns a
 * fully populated binding or throws.
 */
public final class ActivitySmartSceneCreateBinding implements ViewBinding {
    private final LinearLayout rootView;
    
    public final TextView action;
    
    public final TextView conditionTitle;
    
    public final ConstraintLayout layoutAction;
    
    /**
     * layout_add_action must be an AddIconButton, while layout_add_condition must be an
     * AddAbilityButton. Swapping these widget types in the layout makes bind throw
     * ClassCastException.
     */
    public final AddIconButton layoutAddAction;
    
    public final AddAbilityButton layoutAddCondition;
    
    public final ConstraintLayout layoutCondition;
    
    public final RecyclerView recycleViewAction;
    
    public final RecyclerView recycleViewCondition;
    
    public final CustomNestedScrollView scroll;

    public static ActivitySmartSceneCreateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySmartSceneCreateBinding inflate(LayoutInflater layoutInflater,
                                                          ViewGroup viewGroup,
                                                          boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_smart_scene_create, viewGroup, false);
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
     * Arguments are positional, and pairs share a type: two TextViews, two ConstraintLayouts and
     * two RecyclerViews. The order must match the call in bind, or the views are bound crosswise
     * without a compile error.
     */
    private ActivitySmartSceneCreateBinding(LinearLayout linearLayout,
                                            TextView textView,
                                            TextView textView2,
                                            ConstraintLayout constraintLayout,
                                            AddIconButton addIconButton,
                                            AddAbilityButton addAbilityButton,
                                            ConstraintLayout constraintLayout2,
                                            RecyclerView recyclerView,
                                            RecyclerView recyclerView2,
                                            CustomNestedScrollView customNestedScrollView) {
        this.rootView = linearLayout;
        this.action = textView;
        this.conditionTitle = textView2;
        this.layoutAction = constraintLayout;
        this.layoutAddAction = addIconButton;
        this.layoutAddCondition = addAbilityButton;
        this.layoutCondition = constraintLayout2;
        this.recycleViewAction = recyclerView;
        this.recycleViewCondition = recyclerView2;
        this.scroll = customNestedScrollView;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view. id is reassigned before
     * each lookup so the error names that view.
     */
    public static ActivitySmartSceneCreateBinding bind(View view) {
        int id = R.id.action;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.condition_title;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.layout_action;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = R.id.layout_add_action;
                    AddIconButton addIconButton = (AddIconButton) ViewBindings.findChildViewById(view, id);
                    if (addIconButton != null) {
                        id = R.id.layout_add_condition;
                        AddAbilityButton addAbilityButton = (AddAbilityButton) ViewBindings.findChildViewById(view, id);
                        if (addAbilityButton != null) {
                            id = R.id.layout_condition;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                            if (constraintLayout2 != null) {
                                id = R.id.recycle_view_action;
                                // Any subclass of RecyclerView in the layout passes this cast. A
                                // view of another type with this id throws ClassCastException.
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = R.id.recycle_view_condition;
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView2 != null) {
                                        id = R.id.scroll;
                                        CustomNestedScrollView customNestedScrollView = (CustomNestedScrollView) ViewBindings.findChildViewById(view, id);
                                        if (customNestedScrollView != null) {
                                            // The root itself must be a LinearLayout, or this cast
                                            // throws.
                                            return new ActivitySmartSceneCreateBinding((LinearLayout) view,
                                                    textView,
                                                    textView2,
                                                    constraintLayout,
                                                    addIconButton,
                                                    addAbilityButton,
                                                    constraintLayout2,
                                                    recyclerView,
                                                    recyclerView2,
                                                    customNestedScrollView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. The message names the first missing view in lookup
        // order.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
