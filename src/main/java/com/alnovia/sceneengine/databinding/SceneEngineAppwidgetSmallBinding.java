/*
 * Binds the small scene app widget layout to typed fields so that callers can reach each child
 * without looking it up again. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up eight required children by id and creates the binding only when all of them
 * are present; otherwise it throws, naming the first missing id. The root must be a RelativeLayout
 * and is stored both as the root and as the background field. The private constructor sets every
 * field once, so a binding always describes one fixed inflated tree.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;

public final class SceneEngineAppwidgetSmallBinding implements ViewBinding {
    @NonNull
    public final TextView appwidgetText;
    /**
     * Holds the same object as the root view, because bind casts the root itself instead of
     * looking up a child for it.
     */
    @NonNull
    public final RelativeLayout background;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final GridView gridview;
    @NonNull
    public final ImageView ivEmptyBg;
    @NonNull
    public final LinearLayout llPolicy;
    @NonNull
    public final RelativeLayout rlSceneEmptyView;
    /**
     * Exposed only through getRoot, which is the accessor the ViewBinding interface requires.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvEmptyView;
    @NonNull
    public final TextView tvPolicy;

    private SceneEngineAppwidgetSmallBinding(@NonNull RelativeLayout rootView, @NonNull TextView appwidgetText, @NonNull RelativeLayout background, @NonNull TextView emptyText, @NonNull GridView gridview, @NonNull ImageView ivEmptyBg, @NonNull LinearLayout llPolicy, @NonNull RelativeLayout rlSceneEmptyView, @NonNull TextView tvEmptyView, @NonNull TextView tvPolicy) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
        this.background = background;
        this.emptyText = emptyText;
        this.gridview = gridview;
        this.ivEmptyBg = ivEmptyBg;
        this.llPolicy = llPolicy;
        this.rlSceneEmptyView = rlSceneEmptyView;
        this.tvEmptyView = tvEmptyView;
        this.tvPolicy = tvPolicy;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull
    public static SceneEngineAppwidgetSmallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater only so that the root's layout params are generated against
     * it. Attaching is done separately with addView, so bind always receives the inflated root
     * rather than the parent. Passing true for attachToParent with a null viewGroup throws
     * NullPointerException at addView.
     */
    @NonNull
    public static SceneEngineAppwidgetSmallBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.scene_engine_appwidget_small, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only after the previous one succeeded, so missingId ends as the first
     * absent child in this order: appwidget_text, empty_text, gridview, iv_empty_bg, ll_policy,
     * rl_scene_empty_view, tv_empty_view, tv_policy. For example, if only gridview is absent, the
     * first two lookups succeed and the message names gridview's resource name.
     */
    @NonNull
    public static SceneEngineAppwidgetSmallBinding bind(@NonNull View view) {
        // id of the first required child that is missing, used in the error message
        int missingId = R.id.appwidget_text;
        TextView appwidgetText = ViewBindings.findChildViewById(view, missingId);
        if (appwidgetText != null) {
            // This cast throws ClassCastException if the layout's root is not a RelativeLayout,
            // and it runs before any of the remaining lookups.
            RelativeLayout background = (RelativeLayout) view;
            int emptyTextId = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(view, emptyTextId);
            if (emptyText != null) {
                int gridviewId = R.id.gridview;
                GridView gridview = ViewBindings.findChildViewById(view, gridviewId);
                if (gridview != null) {
                    int ivEmptyBgId = R.id.iv_empty_bg;
                    ImageView ivEmptyBg = ViewBindings.findChildViewById(view, ivEmptyBgId);
                    if (ivEmptyBg != null) {
                        int llPolicyId = R.id.ll_policy;
                        LinearLayout llPolicy = ViewBindings.findChildViewById(view, llPolicyId);
                        if (llPolicy != null) {
                            int rlSceneEmptyViewId = R.id.rl_scene_empty_view;
                            RelativeLayout rlSceneEmptyView = ViewBindings.findChildViewById(view, rlSceneEmptyViewId);
                            if (rlSceneEmptyView != null) {
                                int tvEmptyViewId = R.id.tv_empty_view;
                                TextView tvEmptyView = ViewBindings.findChildViewById(view, tvEmptyViewId);
                                if (tvEmptyView != null) {
                                    int tvPolicyId = R.id.tv_policy;
                                    TextView tvPolicy = ViewBindings.findChildViewById(view, tvPolicyId);
                                    if (tvPolicy != null) {
                                        // background is passed twice, once as the root and once
                                        // for the background field.
                                        return new SceneEngineAppwidgetSmallBinding(background, appwidgetText, background, emptyText, gridview, ivEmptyBg, llPolicy, rlSceneEmptyView, tvEmptyView, tvPolicy);
                                    }
                                    missingId = tvPolicyId;
                                } else {
                                    missingId = tvEmptyViewId;
                                }
                            } else {
                                missingId = rlSceneEmptyViewId;
                            }
                        } else {
                            missingId = llPolicyId;
                        }
                    } else {
                        missingId = ivEmptyBgId;
                    }
                } else {
                    missingId = gridviewId;
                }
            } else {
                missingId = emptyTextId;
            }
        }
        // Reached whenever any required child is missing; getResourceName turns the int id into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
