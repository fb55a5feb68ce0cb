/*
 * Binds the fragment_app_operation_ui layout, whose root is a ScrollView, to twenty-four typed
 * view fields covering toolbar, buttons, containers, inputs, images and labels. Callers get an
 * instance by inflating through an inflate overload, which forwards the new root to bind, or by
 * calling bind on a root inflated elsewhere. bind resolves every child in one long chain of nested
 * null checks. It constructs the binding only when all twenty-four are present, and otherwise
 * throws with the resource name of the first id that failed. As a result, any built instance has
 * every public field non-null, and getRoot hands back the same ScrollView.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.DynamicTextView;
import com.meizu.common.widget.MzButton;
import com.meizu.common.widget.MzEditInputView;
import com.meizu.common.widget.PressAnimLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppOperationUiBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to ScrollView only after every child lookup succeeds,
     * and getRoot returns this same reference.
     */
    private final ScrollView rootView;

    public final ConstraintLayout addSceneToolbar;

    /**
     * btnAbandon and btnReplace are plain Buttons, while btnCancel, btnSave and btnTry are
     * MzButtons. Code handling the buttons together has to respect this split in types.
     */
    public final Button btnAbandon;

    public final MzButton btnCancel;

    public final Button btnReplace;

    public final MzButton btnSave;

    public final MzButton btnTry;

    public final ConstraintLayout clAiGenerateRoot;

    public final ConstraintLayout clContentRoot;

    /**
     * Typed as MzEditInputView, while etPath is a plain EditText. The field takes whatever bind
     * found under et_name, and a view of another type there fails at assignment.
     */
    public final MzEditInputView etName;

    public final EditText etPath;

    /**
     * ivAdd and ivFeedback are AppCompatImageViews, while ivBgAdd and ivGenerate are plain
     * ImageViews. The types follow what bind checks, not the shared prefix.
     */
    public final AppCompatImageView ivAdd;

    public final ImageView ivBgAdd;

    public final AppCompatImageView ivFeedback;

    public final ImageView ivGenerate;

    public final LinearLayout llContainer;

    /**
     * Despite the ll prefix, llGenerate is a PressAnimLayout and llRoot is a ConstraintLayout.
     * Only llContainer and llRetry are LinearLayouts, so the prefix says nothing about the type.
     */
    public final PressAnimLayout llGenerate;

    public final LinearLayout llRetry;

    public final ConstraintLayout llRoot;

    public final TextView tvAbilityName;

    /**
     * A DynamicTextView, unlike the five plain TextView fields. A plain TextView under
     * tv_ai_generate would fail with ClassCastException in bind.
     */
    public final DynamicTextView tvAiGenerate;

    public final TextView tvApp;

    public final TextView tvFeedback;

    public final TextView tvGenerate;

    public final TextView tvInstruction;

    /**
     * With a null parent no container resolves the root's layout_ attributes, and the returned
     * view is not attached anywhere.
     */
    public static FragmentAppOperationUiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAppOperationUiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, with the parent used only for layout parameters. Attaching
        // is a separate addView call, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_app_operation_ui, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * The covariant ScrollView return type lets callers use scrolling methods on the root without
     * casting.
     */
    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Private and positional, with twenty-five arguments. Several share a type, such as four
     * ConstraintLayouts and five TextViews, so a swapped pair compiles silently and binds the
     * wrong views. Keep this order in step with the call at the end of bind.
     */
    private FragmentAppOperationUiBinding(
            ScrollView rootView, ConstraintLayout addSceneToolbar,
            Button btnAbandon, MzButton btnCancel,
            Button btnReplace, MzButton btnSave,
            MzButton btnTry, ConstraintLayout clAiGenerateRoot,
            ConstraintLayout clContentRoot, MzEditInputView etName,
            EditText etPath, AppCompatImageView ivAdd,
            ImageView ivBgAdd, AppCompatImageView ivFeedback,
            ImageView ivGenerate, LinearLayout llContainer,
            PressAnimLayout llGenerate, LinearLayout llRetry,
            ConstraintLayout llRoot, TextView tvAbilityName,
            DynamicTextView tvAiGenerate, TextView tvApp, TextView tvFeedback,
            TextView tvGenerate, TextView tvInstruction) {
        this.rootView = rootView;
        this.addSceneToolbar = addSceneToolbar;
        this.btnAbandon = btnAbandon;
        this.btnCancel = btnCancel;
        this.btnReplace = btnReplace;
        this.btnSave = btnSave;
        this.btnTry = btnTry;
        this.clAiGenerateRoot = clAiGenerateRoot;
        this.clContentRoot = clContentRoot;
        this.etName = etName;
        this.etPath = etPath;
        this.ivAdd = ivAdd;
        this.ivBgAdd = ivBgAdd;
        this.ivFeedback = ivFeedback;
        this.ivGenerate = ivGenerate;
        this.llContainer = llContainer;
        this.llGenerate = llGenerate;
        this.llRetry = llRetry;
        this.llRoot = llRoot;
        this.tvAbilityName = tvAbilityName;
        this.tvAiGenerate = tvAiGenerate;
        this.tvApp = tvApp;
        this.tvFeedback = tvFeedback;
        this.tvGenerate = tvGenerate;
        this.tvInstruction = tvInstruction;
    }

    /**
     * Before each lookup id is set to the id about to be searched. A null result skips the rest of
     * the chain and leaves id pointing at the failed view. If add_scene_toolbar through
     * btn_replace resolve but btn_save does not, the thrown message names R.id.btn_save's
     * resource. Views later in the chain are never searched in that case.
     */
    public static FragmentAppOperationUiBinding bind(View rootView) {
        int id = R.id.add_scene_toolbar;
        ConstraintLayout add_scene_toolbar = ViewBindings.findChildViewById(rootView, id);
        if (add_scene_toolbar != null) {
            id = R.id.btn_abandon;
            Button btn_abandon = ViewBindings.findChildViewById(rootView, id);
            if (btn_abandon != null) {
                id = R.id.btn_cancel;
                MzButton btn_cancel = ViewBindings.findChildViewById(rootView, id);
                if (btn_cancel != null) {
                    id = R.id.btn_replace;
                    Button btn_replace = ViewBindings.findChildViewById(rootView, id);
                    if (btn_replace != null) {
                        id = R.id.btn_save;
                        MzButton btn_save = ViewBindings.findChildViewById(rootView, id);
                        if (btn_save != null) {
                            id = R.id.btn_try;
                            MzButton btn_try = ViewBindings.findChildViewById(rootView, id);
                            if (btn_try != null) {
                                // The order here only decides which id gets reported when several
                                // are missing. Only the first missing one in this chain appears in
                                // the message.
                                id = R.id.cl_ai_generate_root;
                                ConstraintLayout cl_ai_generate_root = ViewBindings.findChildViewById(rootView, id);
                                if (cl_ai_generate_root != null) {
                                    id = R.id.cl_content_root;
                                    ConstraintLayout cl_content_root = ViewBindings.findChildViewById(rootView, id);
                                    if (cl_content_root != null) {
                                        id = R.id.et_name;
                                        MzEditInputView et_name = ViewBindings.findChildViewById(rootView, id);
                                        if (et_name != null) {
                                            id = R.id.et_path;
                                            EditText et_path = ViewBindings.findChildViewById(rootView, id);
                                            if (et_path != null) {
                                                id = R.id.iv_add;
                                                AppCompatImageView iv_add = ViewBindings.findChildViewById(rootView, id);
                                                if (iv_add != null) {
                                                    id = R.id.iv_bg_add;
                                                    ImageView iv_bg_add = ViewBindings.findChildViewById(rootView, id);
                                                    if (iv_bg_add != null) {
                                                        id = R.id.iv_feedback;
                                                        AppCompatImageView iv_feedback = ViewBindings.findChildViewById(rootView, id);
                                                        if (iv_feedback != null) {
                                                            id = R.id.iv_generate;
                                                            ImageView iv_generate = ViewBindings.findChildViewById(rootView, id);
                                                            if (iv_generate != null) {
                                                                // ll_container must be a LinearLayout. A different
                                                                // view type under this id throws ClassCastException
                                                                // at this assignment rather than the missing-view
                                                                // error.
                                                                id = R.id.ll_container;
                                                                LinearLayout ll_container = ViewBindings.findChildViewById(rootView, id);
                                                                if (ll_container != null) {
                                                                    id = R.id.ll_generate;
                                                                    PressAnimLayout ll_generate = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ll_generate != null) {
                                                                        id = R.id.ll_retry;
                                                                        LinearLayout ll_retry = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ll_retry != null) {
                                                                            id = R.id.ll_root;
                                                                            ConstraintLayout ll_root = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ll_root != null) {
                                                                                id = R.id.tv_ability_name;
                                                                                TextView tv_ability_name = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tv_ability_name != null) {
                                                                                    // The declared type here is DynamicTextView, so the
                                                                                    // view found under tv_ai_generate must be that class
                                                                                    // or a subclass for the assignment to succeed.
                                                                                    id = R.id.tv_ai_generate;
                                                                                    DynamicTextView tv_ai_generate = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tv_ai_generate != null) {
                                                                                        id = R.id.tv_app;
                                                                                        TextView tv_app = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tv_app != null) {
                                                                                            id = R.id.tv_feedback;
                                                                                            TextView tv_feedback = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tv_feedback != null) {
                                                                                                id = R.id.tv_generate;
                                                                                                TextView tv_generate = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tv_generate != null) {
                                                                                                    id = R.id.tv_instruction;
                                                                                                    TextView tv_instruction = ViewBindings.findChildViewById(rootView, id);
                                                                                                    // Only after all twenty-four checks pass is the root
                                                                                                    // cast and the binding built. On any failure no
                                                                                                    // partial instance exists.
                                                                                                    if (tv_instruction != null)
                                                                                                        return new FragmentAppOperationUiBinding(
                                                                                                                (ScrollView)rootView, add_scene_toolbar, btn_abandon, btn_cancel, btn_replace,
                                                                                                                btn_save, btn_try, cl_ai_generate_root, cl_content_root, et_name, et_path, iv_add,
                                                                                                                iv_bg_add, iv_feedback, iv_generate, ll_container, ll_generate, ll_retry, ll_root,
                                                                                                                tv_ability_name, tv_ai_generate, tv_app, tv_feedback, tv_generate,
                                                                                                                tv_instruction);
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
        // Every failed check ends here with id still set. If only tv_instruction is missing, all
        // twenty-three earlier lookups succeed and the message names R.id.tv_instruction's
        // resource, thrown as NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
