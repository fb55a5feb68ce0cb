/*
 * Binds the fragment_aicy_assistant_task layout, whose root is a NestedScrollView, to typed
 * fields: two MzButtons, two ConstraintLayouts, an EditText, a LinearLayout, a Switch and two
 * TextViews. The inflate overloads create the root and pass it to bind, and bind can also wrap a
 * root inflated elsewhere. bind resolves nine required children in a fixed order. It either
 * returns a fully populated binding or throws, naming the first missing id.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alnovia.sceneengine.R;
import com.meizu.common.widget.MzButton;
import com.meizu.common.widget.Switch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAicyAssistantTaskBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView, so the view given to bind must be one. getRoot returns this
     * reference without a cast on the caller's side.
     */
    private final NestedScrollView rootView;

    public final MzButton btnTip1;

    public final MzButton btnTip2;

    public final ConstraintLayout clInput;

    public final ConstraintLayout clRoot;

    public final EditText etTaskDesc;

    public final LinearLayout layoutAskSwitch;

    public final Switch switchAsk;

    public final TextView tvTaskDesc;

    public final TextView tvTaskExecution;

    /**
     * A null parent gives the root no container-derived layout parameters, and the view is
     * returned unattached.
     */
    public static FragmentAicyAssistantTaskBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAicyAssistantTaskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached. A true attachToParent then calls addView on the
        // parent, which must not be null.
        View root = inflater.inflate(R.layout.fragment_aicy_assistant_task, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Arguments are positional. Swapping two of the same type, such as btnTip1 and btnTip2 or
     * clInput and clRoot, would still compile but bind the wrong views.
     */
    private FragmentAicyAssistantTaskBinding(NestedScrollView rootView, MzButton btnTip1, MzButton btnTip2, ConstraintLayout clInput, ConstraintLayout clRoot, EditText etTaskDesc, LinearLayout layoutAskSwitch, Switch switchAsk, TextView tvTaskDesc, TextView tvTaskExecution) {
        this.rootView = rootView;
        this.btnTip1 = btnTip1;
        this.btnTip2 = btnTip2;
        this.clInput = clInput;
        this.clRoot = clRoot;
        this.etTaskDesc = etTaskDesc;
        this.layoutAskSwitch = layoutAskSwitch;
        this.switchAsk = switchAsk;
        this.tvTaskDesc = tvTaskDesc;
        this.tvTaskExecution = tvTaskExecution;
    }

    /**
     * Lookups run from btn_tip1 to tv_task_execution, each nested under the previous success, and
     * id always holds the id being checked. A layout that has every earlier view but lacks
     * switch_ask fails with R.id.switch_ask's name.
     */
    public static FragmentAicyAssistantTaskBinding bind(View rootView) {
        int id = R.id.btn_tip1;
        MzButton btnTip1 = ViewBindings.findChildViewById(rootView, id);
        if (btnTip1 != null) {
            id = R.id.btn_tip2;
            MzButton btnTip2 = ViewBindings.findChildViewById(rootView, id);
            if (btnTip2 != null) {
                id = R.id.cl_input;
                ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
                if (clInput != null) {
                    id = R.id.cl_root;
                    ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
                    if (clRoot != null) {
                        id = R.id.et_task_desc;
                        EditText etTaskDesc = ViewBindings.findChildViewById(rootView, id);
                        if (etTaskDesc != null) {
                            id = R.id.layout_ask_switch;
                            LinearLayout layoutAskSwitch = ViewBindings.findChildViewById(rootView, id);
                            if (layoutAskSwitch != null) {
                                id = R.id.switch_ask;
                                Switch switchAsk = ViewBindings.findChildViewById(rootView, id);
                                if (switchAsk != null) {
                                    id = R.id.tv_task_desc;
                                    TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, id);
                                    if (tvTaskDesc != null) {
                                        id = R.id.tv_task_execution;
                                        TextView tvTaskExecution = ViewBindings.findChildViewById(rootView, id);
                                        // The NestedScrollView cast comes last, so a root of
                                        // another type fails with ClassCastException only after
                                        // all nine children are found.
                                        if (tvTaskExecution != null)
                                            return new FragmentAicyAssistantTaskBinding((NestedScrollView) rootView, btnTip1, btnTip2, clInput, clRoot, etTaskDesc, layoutAskSwitch, switchAsk, tvTaskDesc, tvTaskExecution);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The int id is turned into its resource name so the message is readable. It is thrown as
        // NullPointerException, not as a resource exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
