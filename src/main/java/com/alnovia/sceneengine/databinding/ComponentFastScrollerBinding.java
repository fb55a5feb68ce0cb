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

/**
 * layoutContainer and rootView refer to the same object, so changes made through either field
 * affect both.
 */
public final class ComponentFastScrollerBinding implements ViewBinding {
    public final MzPAGEmptyLayout emptyLayout;
    public final FastScrollLetterLayout fastscrolleLayout;
    public final LinearLayoutCompat layoutContainer;
    private final LinearLayoutCompat rootView;
    public final TextView tvTitle;

    public static ComponentFastScrollerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Adds the root to parent after inflating. addToParent true with a null parent throws
     * NullPointerException.
     */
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

    private ComponentFastScrollerBinding(LinearLayoutCompat linearLayoutCompat, MzPAGEmptyLayout mzPAGEmptyLayout, FastScrollLetterLayout fastScrollLetterLayout, LinearLayoutCompat linearLayoutCompat2, TextView textView) {
        this.rootView = linearLayoutCompat;
        this.emptyLayout = mzPAGEmptyLayout;
        this.fastscrolleLayout = fastScrollLetterLayout;
        this.layoutContainer = linearLayoutCompat2;
        this.tvTitle = textView;
    }

    /**
     * Only emptyLayout, fastscrolle_layout and tv_title are looked up. The container is never
     * searched for, so it can never be the id reported missing.
     */
    public static ComponentFastScrollerBinding bind(View view) {
        int id = R.id.emptyLayout;
        MzPAGEmptyLayout mzPAGEmptyLayout = (MzPAGEmptyLayout) ViewBindings.findChildViewById(view, id);
        if (mzPAGEmptyLayout != null) {
            id = R.id.fastscrolle_layout;
            FastScrollLetterLayout fastScrollLetterLayout = (FastScrollLetterLayout) ViewBindings.findChildViewById(view, id);
            if (fastScrollLetterLayout != null) {
                // The root view itself serves as the layout container
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view;
                // The title id goes into its own local. It is copied into id before falling
                // through; without that copy the message would name fastscrolle_layout even though
                // tv_title is the missing view.
                int titleId = R.id.tv_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, titleId);
                if (textView != null) {
                    // The root is passed twice, once as rootView and once as layoutContainer.
                    return new ComponentFastScrollerBinding(linearLayoutCompat, mzPAGEmptyLayout, fastScrollLetterLayout, linearLayoutCompat, textView);
                }
                id = titleId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
