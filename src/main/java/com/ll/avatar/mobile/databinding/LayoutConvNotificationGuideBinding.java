/*
 * Binds the layout_conv_notification_guide resource to its root ConstraintLayout and two
 * TextViews. The inflate overloads create the tree and pass it to bind, which returns an instance
 * only when both views are found and otherwise throws, naming the missing ID.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutConvNotificationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCloseNotificationGuide;

  @NonNull
  public final TextView tvOpenNotificationGuide;

  private LayoutConvNotificationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCloseNotificationGuide, @NonNull TextView tvOpenNotificationGuide) {
    this.rootView = rootView;
    this.tvCloseNotificationGuide = tvCloseNotificationGuide;
    this.tvOpenNotificationGuide = tvOpenNotificationGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConvNotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left without layout params, and the returned root still has to be
    // added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConvNotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this step; attaching happens in the addView below,
    // which fails on a null parent.
    View root = inflater.inflate(R.layout.layout_conv_notification_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConvNotificationGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // tvCloseNotificationGuide is looked up first, so if both views are absent the exception
      // names it rather than tvOpenNotificationGuide.
      id = R.id.tvCloseNotificationGuide;
      TextView tvCloseNotificationGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseNotificationGuide == null) {
        break missingId;
      }

      id = R.id.tvOpenNotificationGuide;
      TextView tvOpenNotificationGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenNotificationGuide == null) {
        break missingId;
      }

      // Both references are non-null here; the cast fails with ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutConvNotificationGuideBinding((ConstraintLayout) rootView,
          tvCloseNotificationGuide, tvOpenNotificationGuide);
    }
    // The resource name identifies which of the two IDs was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
