/*
 * Gives typed references to the views of the dialog_test_config layout, so callers skip repeated
 * id lookups. A caller either inflates the layout through an inflate overload, which passes the
 * new root to bind, or hands an already inflated root straight to bind. bind checks for eight
 * required child views in a fixed order and throws on the first one it cannot find. Every public
 * field of a built instance is therefore non-null.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogTestConfigBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnSave;

    public final ImageButton close;

    public final EditText etDeviceId;

    public final EditText etToken;

    public final ConstraintLayout toolbar;

    public final TextView tvDeviceId;

    public final TextView tvTitle;

    public final TextView tvTotken;

    /**
     * With a null parent the root's own layout_ attributes have no container to resolve against,
     * and the view comes back unattached.
     */
    public static DialogTestConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTestConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, and the parent only shapes the root's layout parameters.
        // Attaching happens by hand below, so attachToParent true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_test_config, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private DialogTestConfigBinding(ConstraintLayout rootView, Button btnSave, ImageButton close, EditText etDeviceId, EditText etToken, ConstraintLayout toolbar, TextView tvDeviceId, TextView tvTitle, TextView tvTotken) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.close = close;
        this.etDeviceId = etDeviceId;
        this.etToken = etToken;
        this.toolbar = toolbar;
        this.tvDeviceId = tvDeviceId;
        this.tvTitle = tvTitle;
        this.tvTotken = tvTotken;
    }

    /**
     * id is set before each lookup, so when a nested check fails it still holds the first missing
     * id. For example, if btn_save and close are found but et_device_id is not, the message names
     * R.id.et_device_id's resource. A view found under an id but of another type throws
     * ClassCastException at its assignment instead.
     */
    public static DialogTestConfigBinding bind(View rootView) {
        int id = R.id.btn_save;
        Button btnSave = ViewBindings.findChildViewById(rootView, id);
        if (btnSave != null) {
            id = R.id.close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close != null) {
                id = R.id.et_device_id;
                EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
                if (etDeviceId != null) {
                    id = R.id.et_token;
                    EditText etToken = ViewBindings.findChildViewById(rootView, id);
                    if (etToken != null) {
                        id = R.id.toolbar;
                        ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.tv_device_id;
                            TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
                            if (tvDeviceId != null) {
                                id = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tvTitle != null) {
                                    id = R.id.tv_totken;
                                    TextView tvTotken = ViewBindings.findChildViewById(rootView, id);
                                    // The root is cast only after all eight views are found, so a
                                    // root that is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    if (tvTotken != null)
                                        return new DialogTestConfigBinding((ConstraintLayout)rootView, btnSave, close, etDeviceId, etToken, toolbar, tvDeviceId, tvTitle, tvTotken);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The failure surfaces as a NullPointerException carrying the resource name, so callers
        // must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
