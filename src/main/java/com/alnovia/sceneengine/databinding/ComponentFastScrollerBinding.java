/*
 * Binds component_fast_scroller, whose LinearLayoutCompat root holds an MzPAGEmptyLayout, a
 * FastScrollLetterLayout and a title TextView. bind looks up emptyLayout, fastscrolle_layout and
 * tv_title in that order and throws on the first one absent. layoutContainer is not looked up by
 * id but set to the root view, so the layoutContainer field and getRoot return the same object.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.abilityui.widget.FastScrollLetterLayout;
import com.meizu.common.widget.MzPAGEmptyLayout;

public final class ComponentFastScrollerBinding implements ViewBinding {
    public final MzPAGEmptyLayout emptyLayout;
    public final FastScrollLetterLayout fastscrolleLayout;
    /**
     * Same object as rootView; it is assigned in bind rather than found by id.
     */
    public final LinearLayoutCompat layoutContainer;
    private final LinearLayoutCompat rootView;
    public final TextView tvTitle;

    public static ComponentFastScrollerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentFastScrollerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(R.layout.component_fast_scroller, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }

    private ComponentFastScrollerBinding(LinearLayoutCompat rootView, MzPAGEmptyLayout emptyLayout, FastScrollLetterLayout fastscrolleLayout, LinearLayoutCompat layoutContainer, TextView tvTitle) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.fastscrolleLayout = fastscrolleLayout;
        this.layoutContainer = layoutContainer;
        this.tvTitle = tvTitle;
    }

    public static ComponentFastScrollerBinding bind(View view) {
        // The view must be a LinearLayoutCompat, because bind casts it once the first two lookups
        // succeed.
        int id = R.id.emptyLayout;
        MzPAGEmptyLayout emptyLayout = ViewBindings.findChildViewById(view, id);
        if (emptyLayout != null) {
            id = R.id.fastscrolle_layout;
            FastScrollLetterLayout fastscrolleLayout = ViewBindings.findChildViewById(view, id);
            if (fastscrolleLayout != null) {
                // The root view itself serves as the layout container
                LinearLayoutCompat layoutContainer = (LinearLayoutCompat) view;
                // A separate variable holds this id, so id keeps the fastscrolle_layout value
                // unless the lookup below fails.
                int titleId = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(view, titleId);
                if (tvTitle != null) {
                    // layoutContainer is passed twice: once as the root and once as the field of
                    // the same name.
                    return new ComponentFastScrollerBinding(layoutContainer, emptyLayout, fastscrolleLayout, layoutContainer, tvTitle);
                }
                // Copies the title id into id only on failure, so the message below names
                // tv_title. Without this line the message would name fastscrolle_layout, even
                // though that view was found.
                id = titleId;
            }
        }
        // The cast to LinearLayoutCompat happens before the tv_title lookup, so a wrong root type
        // fails with ClassCastException even when tv_title is also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
