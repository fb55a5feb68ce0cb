/*
 * Inflates the activity_smart_scene_create layout and gathers nine of its child views, plus the
 * LinearLayout root, into public final fields. These cover the condition and action sections,
 * their add buttons and recycler views, and the scroll container. Both inflate overloads pass the
 * new root to bind. bind checks each id in turn and creates the object only when all are found,
 * otherwise throwing with the first missing id. With a private constructor, bind is the only way
 * to obtain an instance, so every field is non-null.
 */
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

public final class ActivitySmartSceneCreateBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout. getRoot returns it for the caller to place on
     * screen.
     */
    private final LinearLayout rootView;
    
    public final TextView action;
    
    public final TextView conditionTitle;
    
    public final ConstraintLayout layoutAction;
    
    /**
     * Declared as AddIconButton, while layoutAddCondition below is an AddAbilityButton. The two
     * add controls are different types, and code using them must cast to the matching one.
     */
    public final AddIconButton layoutAddAction;
    
    public final AddAbilityButton layoutAddCondition;
    
    public final ConstraintLayout layoutCondition;
    
    /**
     * The action list and the condition list are separate RecyclerView instances, each resolved by
     * its own id. Adapters must be set on each independently.
     */
    public final RecyclerView recycleViewAction;
    
    public final RecyclerView recycleViewCondition;
    
    /**
     * A CustomNestedScrollView rather than a stock scroll view, so the layout must declare the
     * scroll id with that exact class for the lookup's type to hold.
     */
    public final CustomNestedScrollView scroll;

    /**
     * Null parent: the root's layout parameters go unresolved and the view is not attached. The
     * caller must add it to a hierarchy.
     */
    public static ActivitySmartSceneCreateBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySmartSceneCreateBinding inflate(LayoutInflater layoutInflater,
                                                          ViewGroup viewGroup,
                                                          boolean attachToParent) {
        // With attach true the inflater would return the parent, so attach is kept false here and
        // the root is added manually. A null viewGroup with attachToParent true fails on addView.
        View root = layoutInflater.inflate(R.layout.activity_smart_scene_create, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Both inflate overloads end here, so the checks in bind apply no matter how the layout
        // was inflated.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that only bind, after its null checks, can create instances.
     */
    private ActivitySmartSceneCreateBinding(LinearLayout rootView,
                                            TextView action,
                                            TextView conditionTitle,
                                            ConstraintLayout layoutAction,
                                            AddIconButton layoutAddAction,
                                            AddAbilityButton layoutAddCondition,
                                            ConstraintLayout layoutCondition,
                                            RecyclerView recycleViewAction,
                                            RecyclerView recycleViewCondition,
                                            CustomNestedScrollView scroll) {
        this.rootView = rootView;
        this.action = action;
        this.conditionTitle = conditionTitle;
        this.layoutAction = layoutAction;
        this.layoutAddAction = layoutAddAction;
        this.layoutAddCondition = layoutAddCondition;
        this.layoutCondition = layoutCondition;
        this.recycleViewAction = recycleViewAction;
        this.recycleViewCondition = recycleViewCondition;
        this.scroll = scroll;
    }

    /**
     * Resolves nine children of an existing root. Failure to find any of them throws, and a root
     * that is not a LinearLayout throws ClassCastException at construction.
     */
    public static ActivitySmartSceneCreateBinding bind(View view) {
        // id is updated before every lookup, so after a failed check it still names the missing
        // view. For example, with action and condition_title present but layout_action absent, id
        // ends as R.id.layout_action.
        int id = R.id.action;
        // findChildViewById searches below the given root and yields null when no view carries the
        // id. Each nested if guards one such result.
        TextView action = ViewBindings.findChildViewById(view, id);
        if (action != null) {
            id = R.id.condition_title;
            TextView conditionTitle = ViewBindings.findChildViewById(view, id);
            if (conditionTitle != null) {
                id = R.id.layout_action;
                ConstraintLayout layoutAction = ViewBindings.findChildViewById(view, id);
                if (layoutAction != null) {
                    id = R.id.layout_add_action;
                    AddIconButton layoutAddAction = ViewBindings.findChildViewById(view, id);
                    if (layoutAddAction != null) {
                        id = R.id.layout_add_condition;
                        AddAbilityButton layoutAddCondition = ViewBindings.findChildViewById(view, id);
                        if (layoutAddCondition != null) {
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
                                            // Reached only when all nine lookups returned
                                            // non-null, so the fields built here are never null.
                                            return new ActivitySmartSceneCreateBinding((LinearLayout) view,
                                                    action,
                                                    conditionTitle,
                                                    layoutAction,
                                                    layoutAddAction,
                                                    layoutAddCondition,
                                                    layoutCondition,
                                                    recycleViewAction,
                                                    recycleViewCondition,
                                                    scroll);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. The full resource name of that id, for instance one
        // ending in id/layout_action, becomes part of the message.
        String resourceName = view.getResources().getResourceName(id);
        // Unchecked exception, so callers need no throws clause. A layout missing one of these
        // nine views crashes at inflation time.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
