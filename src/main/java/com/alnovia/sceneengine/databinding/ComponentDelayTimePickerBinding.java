/*
 * Binds the component_delay_time_picker layout, a LinearLayout containing two ScrollTextView
 * controls (stMin, stSec), a label beside each, and a title. Callers get an instance through
 * inflate or bind. bind finds the five views in the order st_min, st_sec, tv_min_label,
 * tv_sec_label, tv_title and stops at the first one missing.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.ScrollTextView;

public final class ComponentDelayTimePickerBinding implements ViewBinding {
    /**
     * ScrollTextView comes from the com.meizu.common widget library; this class only stores the
     * reference and sets no values on it.
     */
    public final ScrollTextView stMin;
    public final ScrollTextView stSec;
    public final TextView tvMinLabel;
    public final TextView tvSecLabel;
    public final TextView tvTitle;
    private final LinearLayout rootView;

    public static ComponentDelayTimePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentDelayTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(R.layout.component_delay_time_picker, parent, false);
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ComponentDelayTimePickerBinding(LinearLayout rootView, ScrollTextView stMin, ScrollTextView stSec, TextView tvMinLabel, TextView tvSecLabel, TextView tvTitle) {
        this.rootView = rootView;
        this.stMin = stMin;
        this.stSec = stSec;
        this.tvMinLabel = tvMinLabel;
        this.tvSecLabel = tvSecLabel;
        this.tvTitle = tvTitle;
    }

    /**
     * The given view must be a LinearLayout, because the successful path casts it; a different
     * root type that holds all five ids still ends in ClassCastException.
     */
    public static ComponentDelayTimePickerBinding bind(View view) {
        int id = R.id.st_min;
        ScrollTextView stMin = ViewBindings.findChildViewById(view, id);
        if (stMin != null) {
            id = R.id.st_sec;
            ScrollTextView stSec = ViewBindings.findChildViewById(view, id);
            if (stSec != null) {
                id = R.id.tv_min_label;
                TextView tvMinLabel = ViewBindings.findChildViewById(view, id);
                if (tvMinLabel != null) {
                    id = R.id.tv_sec_label;
                    TextView tvSecLabel = ViewBindings.findChildViewById(view, id);
                    if (tvSecLabel != null) {
                        id = R.id.tv_title;
                        TextView tvTitle = ViewBindings.findChildViewById(view, id);
                        if (tvTitle != null) {
                            // Reached only after all five lookups succeed, which is what keeps
                            // every public field non-null.
                            return new ComponentDelayTimePickerBinding((LinearLayout) view, stMin, stSec, tvMinLabel, tvSecLabel, tvTitle);
                        }
                    }
                }
            }
        }
        // For example, a layout without tv_sec_label passes the first three checks, fails the
        // fourth, and reports tv_sec_label; tv_title is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
