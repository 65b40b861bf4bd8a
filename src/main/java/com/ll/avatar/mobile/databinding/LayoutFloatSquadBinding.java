/*
 * Binds the layout_float_squad layout to eight typed child views: a card, an image, three plain
 * views and three text views. The layout's root must be a DraggableFloatingLayout. The inflate
 * overloads build the view tree and hand its root to bind. bind looks the children up one by one
 * and constructs the binding only when all eight are found. Otherwise it throws with the resource
 * name of the first absent id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.floating.floatingwindow.DraggableFloatingLayout;

public final class LayoutFloatSquadBinding implements ViewBinding {
  @NonNull
  private final DraggableFloatingLayout rootView;

  @NonNull
  public final MaterialCardView backgroundView;

  @NonNull
  public final View bottomPlaceholderView;

  @NonNull
  public final View coverForegroundView;

  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final View topPlaceholderView;

  @NonNull
  public final TextView tvBottomTip;

  @NonNull
  public final TextView tvCountingDown;

  @NonNull
  public final TextView tvMidIcon;

  /**
   * Three arguments are plain Views and three are TextViews, so swapping same-typed arguments here
   * would still compile but bind fields to the wrong views; the order must match bind's call.
   */
  private LayoutFloatSquadBinding(@NonNull DraggableFloatingLayout rootView,
      @NonNull MaterialCardView backgroundView, @NonNull View bottomPlaceholderView,
      @NonNull View coverForegroundView, @NonNull ImageView ivGameCover,
      @NonNull View topPlaceholderView, @NonNull TextView tvBottomTip,
      @NonNull TextView tvCountingDown, @NonNull TextView tvMidIcon) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bottomPlaceholderView = bottomPlaceholderView;
    this.coverForegroundView = coverForegroundView;
    this.ivGameCover = ivGameCover;
    this.topPlaceholderView = topPlaceholderView;
    this.tvBottomTip = tvBottomTip;
    this.tvCountingDown = tvCountingDown;
    this.tvMidIcon = tvMidIcon;
  }

  @Override
  @NonNull
  public DraggableFloatingLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatSquadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatSquadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is its own root; attaching happens
    // below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_float_squad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatSquadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the same order as the fields, and id is rewritten before each one, so after a
    // break it names exactly the view that failed.
    missingId: {
      id = R.id.backgroundView;
      MaterialCardView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottomPlaceholderView;
      View bottomPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaceholderView == null) {
        break missingId;
      }

      id = R.id.coverForegroundView;
      View coverForegroundView = ViewBindings.findChildViewById(rootView, id);
      if (coverForegroundView == null) {
        break missingId;
      }

      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.topPlaceholderView;
      View topPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (topPlaceholderView == null) {
        break missingId;
      }

      id = R.id.tvBottomTip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      id = R.id.tvCountingDown;
      TextView tvCountingDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountingDown == null) {
        break missingId;
      }

      id = R.id.tvMidIcon;
      TextView tvMidIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMidIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a DraggableFloatingLayout; any other
      // root gives a ClassCastException instead of the missing-view error.
      return new LayoutFloatSquadBinding((DraggableFloatingLayout) rootView, backgroundView,
          bottomPlaceholderView, coverForegroundView, ivGameCover, topPlaceholderView, tvBottomTip,
          tvCountingDown, tvMidIcon);
    }
    // Example: if the first five views are found but tvBottomTip is absent, the break leaves id at
    // R.id.tvBottomTip, the last two lookups never run, and the message names id/tvBottomTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
