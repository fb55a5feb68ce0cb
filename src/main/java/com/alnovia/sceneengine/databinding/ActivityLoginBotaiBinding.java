/*
 * Typed access to the views of the activity_login_botai layout: two text inputs, six buttons and
 * one text view under a ConstraintLayout root. Each instance comes from bind, either directly or
 * through inflate; bind searches for nine ids in turn and stops at the first absent one, so a
 * built instance has all nine fields set.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class ActivityLoginBotaiBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Field names follow the layout ids in camel case; each is final and never null after
     * construction.
     */
    @NonNull public final Button botaiLoginBtn;

    @NonNull public final Button getDevicesBtn;

    @NonNull public final Button getDevicesCommandsBtn;

    @NonNull public final Button getDevicesStatusBtn;

    @NonNull public final Button getVerifyCodeBtn;

    @NonNull public final EditText phoneNoEt;

    @NonNull public final Button pushCommandsBtn;

    @NonNull public final TextView resultTv;

    @NonNull public final EditText verifyCodeEt;

    /**
     * Private, so instances come only from bind, which passes the views in the same order as its
     * lookups.
     */
    private ActivityLoginBotaiBinding(@NonNull ConstraintLayout rootView, @NonNull Button botaiLoginBtn,
                                      @NonNull Button getDevicesBtn, @NonNull Button getDevicesCommandsBtn,
                                      @NonNull Button getDevicesStatusBtn, @NonNull Button getVerifyCodeBtn,
                                      @NonNull EditText phoneNoEt, @NonNull Button pushCommandsBtn,
                                      @NonNull TextView resultTv, @NonNull EditText verifyCodeEt) {
        this.rootView = rootView;
        this.botaiLoginBtn = botaiLoginBtn;
        this.getDevicesBtn = getDevicesBtn;
        this.getDevicesCommandsBtn = getDevicesCommandsBtn;
        this.getDevicesStatusBtn = getDevicesStatusBtn;
        this.getVerifyCodeBtn = getVerifyCodeBtn;
        this.phoneNoEt = phoneNoEt;
        this.pushCommandsBtn = pushCommandsBtn;
        this.resultTv = resultTv;
        this.verifyCodeEt = verifyCodeEt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBotaiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBotaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached; when attachToParent is true it is added with addView,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_login_botai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBotaiBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block lets every failed lookup jump to one error path, with id still holding
        // the absent view's id.
        missingId: {
            id = R.id.botai_login_btn;
            // Each lookup searches below the root for the id and casts to the variable's type, so
            // a view of the wrong class fails with ClassCastException.
            Button botaiLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (botaiLoginBtn == null) {
                break missingId;
            }

            id = R.id.get_devices_btn;
            Button getDevicesBtn = ViewBindings.findChildViewById(rootView, id);
            if (getDevicesBtn == null) {
                break missingId;
            }

            id = R.id.get_devices_commands_btn;
            Button getDevicesCommandsBtn = ViewBindings.findChildViewById(rootView, id);
            if (getDevicesCommandsBtn == null) {
                break missingId;
            }

            id = R.id.get_devices_status_btn;
            Button getDevicesStatusBtn = ViewBindings.findChildViewById(rootView, id);
            if (getDevicesStatusBtn == null) {
                break missingId;
            }

            id = R.id.get_verify_code_btn;
            Button getVerifyCodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (getVerifyCodeBtn == null) {
                break missingId;
            }

            id = R.id.phone_no_et;
            EditText phoneNoEt = ViewBindings.findChildViewById(rootView, id);
            if (phoneNoEt == null) {
                break missingId;
            }

            id = R.id.push_commands_btn;
            Button pushCommandsBtn = ViewBindings.findChildViewById(rootView, id);
            if (pushCommandsBtn == null) {
                break missingId;
            }

            id = R.id.result_tv;
            TextView resultTv = ViewBindings.findChildViewById(rootView, id);
            if (resultTv == null) {
                break missingId;
            }

            // Last of nine lookups; if only verify_code_et is absent, all eight earlier lookups
            // succeed first and the error names verify_code_et.
            id = R.id.verify_code_et;
            EditText verifyCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (verifyCodeEt == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameters, and the root cast needs a
            // ConstraintLayout at the top of the layout.
            return new ActivityLoginBotaiBinding((ConstraintLayout) rootView, botaiLoginBtn,
                    getDevicesBtn, getDevicesCommandsBtn, getDevicesStatusBtn, getVerifyCodeBtn,
                    phoneNoEt, pushCommandsBtn, resultTv, verifyCodeEt);
        }
        // Only reachable by break; getResourceName returns a name such as package:id/result_tv,
        // which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals an absent required view even though no null was
        // dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
