/*
 * Binds the layout_more_dialog tree and exposes eleven child views: two plain Views, two
 * ConstraintLayout containers, one LinearLayout and six TextViews. inflate only creates the tree
 * and optionally attaches it, then defers to bind. bind resolves children in declaration order and
 * either returns a fully populated binding or throws with the first absent id. The fields are
 * final and set once in the private constructor, so a binding holds the views that were present
 * when bind ran.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so callers get no widget-specific API here, and any view type with
   * this id satisfies the lookup.
   */
  @NonNull
  public final View helpRedDot;

  @NonNull
  public final View homeLine;

  @NonNull
  public final ConstraintLayout llHelp;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final ConstraintLayout llShare;

  @NonNull
  public final TextView tvHelpLogo;

  @NonNull
  public final TextView tvHomeBuild;

  @NonNull
  public final TextView tvHomeParty;

  @NonNull
  public final TextView tvHomeSquare;

  @NonNull
  public final TextView tvShareLogo;

  @NonNull
  public final TextView tvWorkShop;

  /**
   * Argument order matches the lookup order in bind. Because many parameters are TextViews, a
   * swapped argument would still compile, so keep both lists aligned.
   */
  private LayoutMoreDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View helpRedDot,
      @NonNull View homeLine, @NonNull ConstraintLayout llHelp, @NonNull LinearLayout llHome,
      @NonNull ConstraintLayout llShare, @NonNull TextView tvHelpLogo,
      @NonNull TextView tvHomeBuild, @NonNull TextView tvHomeParty, @NonNull TextView tvHomeSquare,
      @NonNull TextView tvShareLogo, @NonNull TextView tvWorkShop) {
    this.rootView = rootView;
    this.helpRedDot = helpRedDot;
    this.homeLine = homeLine;
    this.llHelp = llHelp;
    this.llHome = llHome;
    this.llShare = llShare;
    this.tvHelpLogo = tvHelpLogo;
    this.tvHomeBuild = tvHomeBuild;
    this.tvHomeParty = tvHomeParty;
    this.tvHomeSquare = tvHomeSquare;
    this.tvShareLogo = tvShareLogo;
    this.tvWorkShop = tvWorkShop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params for the root view; the caller must
    // attach it somewhere that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first gap. If, say, llShare is absent, then
    // helpRedDot, homeLine, llHelp and llHome are found, id is left at R.id.llShare, and the later
    // TextViews are never searched.
    missingId: {
      id = R.id.helpRedDot;
      View helpRedDot = ViewBindings.findChildViewById(rootView, id);
      if (helpRedDot == null) {
        break missingId;
      }

      id = R.id.homeLine;
      View homeLine = ViewBindings.findChildViewById(rootView, id);
      if (homeLine == null) {
        break missingId;
      }

      id = R.id.llHelp;
      // The target type comes from this declaration. A view with this id of another type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llShare;
      ConstraintLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tvHelpLogo;
      TextView tvHelpLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpLogo == null) {
        break missingId;
      }

      id = R.id.tvHomeBuild;
      TextView tvHomeBuild = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBuild == null) {
        break missingId;
      }

      id = R.id.tvHomeParty;
      TextView tvHomeParty = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeParty == null) {
        break missingId;
      }

      id = R.id.tvHomeSquare;
      TextView tvHomeSquare = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSquare == null) {
        break missingId;
      }

      id = R.id.tvShareLogo;
      TextView tvShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLogo == null) {
        break missingId;
      }

      id = R.id.tvWorkShop;
      TextView tvWorkShop = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkShop == null) {
        break missingId;
      }

      return new LayoutMoreDialogBinding((ConstraintLayout) rootView, helpRedDot, homeLine, llHelp,
          llHome, llShare, tvHelpLogo, tvHomeBuild, tvHomeParty, tvHomeSquare, tvShareLogo,
          tvWorkShop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
