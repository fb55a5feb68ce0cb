/*
 * Holds typed references to the views of the dialog_ability_picker layout so callers can reach
 * them without repeated id lookups. A caller either calls inflate, which builds the layout and
 * hands its root to bind, or calls bind directly on a view tree it already has. bind looks up
 * thirteen child ids in a fixed order and stops at the first one it cannot find, raising
 * NullPointerException with that id's resource name. The root view does double duty: it is
 * returned by getRoot and is also stored as layoutContainer.
 */
package com.alnovia.sceneengine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovia.sceneengine.R;
import com.alnovia.sceneengine.assistant.ui.view.SearchEditText;
import com.meizu.common.widget.ImageFontCompatView;
import com.meizu.common.widget.MzPAGEmptyLayout;

import flyme.support.v7.widget.MzRecyclerView;

public final class DialogAbilityPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a layout whose root
   * has another type fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final ImageView ibExchangeDevice;

  /**
   * Never looked up by id: bind assigns it the root view itself, so layoutContainer and getRoot()
   * are the same object.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final SearchEditText mcSearchEdit;

  @NonNull
  public final ImageFontCompatView mcSearchIcon;

  @NonNull
  public final ImageView mcSearchIconInputClear;

  @NonNull
  public final RelativeLayout mcSearchLayout;

  @NonNull
  public final MzPAGEmptyLayout pagEmpty;

  @NonNull
  public final MzRecyclerView rvAbility;

  @NonNull
  public final MzRecyclerView rvCategory;

  @NonNull
  public final MzRecyclerView rvSearchResult;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * no field of a built binding is null.
   */
  private DialogAbilityPickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ibClose,
      @NonNull ImageView ibExchangeDevice, @NonNull ConstraintLayout layoutContainer,
      @NonNull SearchEditText mcSearchEdit, @NonNull ImageFontCompatView mcSearchIcon,
      @NonNull ImageView mcSearchIconInputClear, @NonNull RelativeLayout mcSearchLayout,
      @NonNull MzPAGEmptyLayout pagEmpty, @NonNull MzRecyclerView rvAbility,
      @NonNull MzRecyclerView rvCategory, @NonNull MzRecyclerView rvSearchResult,
      @NonNull ConstraintLayout toolbar, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.ibExchangeDevice = ibExchangeDevice;
    this.layoutContainer = layoutContainer;
    this.mcSearchEdit = mcSearchEdit;
    this.mcSearchIcon = mcSearchIcon;
    this.mcSearchIconInputClear = mcSearchIconInputClear;
    this.mcSearchLayout = mcSearchLayout;
    this.pagEmpty = pagEmpty;
    this.rvAbility = rvAbility;
    this.rvCategory = rvCategory;
    this.rvSearchResult = rvSearchResult;
    this.toolbar = toolbar;
    this.tvCancelSearch = tvCancelSearch;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no ViewGroup from
   * which to build LayoutParams, so the root's layout_* attributes are not applied.
   */
  @NonNull
  public static DialogAbilityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAbilityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards. The parent still shapes the root's
    // LayoutParams, and bind only ever sees the bare root. If attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_ability_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAbilityPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in this order, and id is overwritten before each one, so only the first
    // absent view is reported even when several are missing.
    missingId: {
      id = R.id.ib_close;
      ImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.ib_exchange_device;
      ImageView ibExchangeDevice = ViewBindings.findChildViewById(rootView, id);
      if (ibExchangeDevice == null) {
        break missingId;
      }

      // Comes after the first two lookups, so a missing ib_close or ib_exchange_device is reported
      // before a wrong root type surfaces as ClassCastException.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.mc_search_edit;
      SearchEditText mcSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (mcSearchEdit == null) {
        break missingId;
      }

      id = R.id.mc_search_icon;
      ImageFontCompatView mcSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (mcSearchIcon == null) {
        break missingId;
      }

      id = R.id.mc_search_icon_input_clear;
      ImageView mcSearchIconInputClear = ViewBindings.findChildViewById(rootView, id);
      if (mcSearchIconInputClear == null) {
        break missingId;
      }

      id = R.id.mc_search_layout;
      RelativeLayout mcSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (mcSearchLayout == null) {
        break missingId;
      }

      id = R.id.pag_empty;
      MzPAGEmptyLayout pagEmpty = ViewBindings.findChildViewById(rootView, id);
      if (pagEmpty == null) {
        break missingId;
      }

      id = R.id.rv_ability;
      MzRecyclerView rvAbility = ViewBindings.findChildViewById(rootView, id);
      if (rvAbility == null) {
        break missingId;
      }

      id = R.id.rv_category;
      MzRecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      MzRecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_cancel_search;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here, producing the same object already held in layoutContainer.
      return new DialogAbilityPickerBinding((ConstraintLayout) rootView, ibClose, ibExchangeDevice,
          layoutContainer, mcSearchEdit, mcSearchIcon, mcSearchIconInputClear, mcSearchLayout,
          pagEmpty, rvAbility, rvCategory, rvSearchResult, toolbar, tvCancelSearch, tvTitle);
    }
    // Example: if every view exists except rv_category, the break leaves id equal to
    // R.id.rv_category. getResourceName returns it in "package:id/rv_category" form, and that
    // string is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
