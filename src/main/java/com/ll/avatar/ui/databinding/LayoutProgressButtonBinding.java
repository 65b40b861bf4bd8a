/*
 * Binds the layout_progress_button layout, giving typed access to its root, two card views, two
 * ProgressView instances, a progress frame, several text views and a plain view named shimmerView.
 * Either inflate overload inflates the layout and passes its root to bind. bind first casts the
 * root and then looks up ten children by id in a fixed order. The first child not found stops the
 * lookups and the method throws with that id's resource name, so the ids and view types here must
 * match the layout.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.view.ProgressView;

public final class LayoutProgressButtonBinding implements ViewBinding {

  /**
   * The root view returned by getRoot; content refers to the same object.
   */
  @NonNull private final RelativeLayout rootView;

  /**
   * Not a separate child: bind fills it with the root cast to RelativeLayout.
   */
  @NonNull public final RelativeLayout content;

  @NonNull public final CardView horizontalCardView;

  @NonNull public final ProgressView horizontalProgressView;

  @NonNull public final TextView icon;

  @NonNull public final FrameLayout layoutProgress;

  @NonNull public final TextView loading;

  @NonNull public final TextView openButton;

  @NonNull public final CardView roundCardView;

  @NonNull public final ProgressView roundProgressView;

  @NonNull public final View shimmerView;

  @NonNull public final TextView tvProgress;

  /**
   * Private, so an instance exists only once bind has found every child.
   */
  private LayoutProgressButtonBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content,
      @NonNull CardView horizontalCardView,
      @NonNull ProgressView horizontalProgressView,
      @NonNull TextView icon,
      @NonNull FrameLayout layoutProgress,
      @NonNull TextView loading,
      @NonNull TextView openButton,
      @NonNull CardView roundCardView,
      @NonNull ProgressView roundProgressView,
      @NonNull View shimmerView,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.content = content;
    this.horizontalCardView = horizontalCardView;
    this.horizontalProgressView = horizontalProgressView;
    this.icon = icon;
    this.layoutProgress = layoutProgress;
    this.loading = loading;
    this.openButton = openButton;
    this.roundCardView = roundCardView;
    this.roundProgressView = roundProgressView;
    this.shimmerView = shimmerView;
    this.tvProgress = tvProgress;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root, not parent, while a non-null parent
    // still provides layout params. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressButtonBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      // The cast happens before any id is assigned, and no break can occur before the first
      // assignment below, so id is always set when the error path runs. A root of another type
      // throws ClassCastException here.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.horizontalCardView;
      CardView horizontalCardView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCardView == null) {
        break missingId;
      }

      id = R.id.horizontalProgressView;
      ProgressView horizontalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressView == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.openButton;
      TextView openButton = ViewBindings.findChildViewById(rootView, id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.roundCardView;
      CardView roundCardView = ViewBindings.findChildViewById(rootView, id);
      if (roundCardView == null) {
        break missingId;
      }

      id = R.id.roundProgressView;
      ProgressView roundProgressView = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressView == null) {
        break missingId;
      }

      // The id resource is shimmer_view while the field is shimmerView. It is typed only as View,
      // so any view class matches.
      id = R.id.shimmer_view;
      View shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new LayoutProgressButtonBinding(
          (RelativeLayout) rootView,
          content,
          horizontalCardView,
          horizontalProgressView,
          icon,
          layoutProgress,
          loading,
          openButton,
          roundCardView,
          roundProgressView,
          shimmerView,
          tvProgress);
    }
    // Only a break reaches this line. If roundCardView and tvProgress were both absent, the
    // message would name roundCardView, the first in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
