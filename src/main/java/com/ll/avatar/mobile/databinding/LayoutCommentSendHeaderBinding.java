/*
 * Binds the layout_comment_send_header resource, whose root is a LinearLayout, to typed references
 * for one AvatarImageView and two TextViews. Either inflate overload ends in bind, which checks
 * the three IDs in order and builds the object only when all are present.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class LayoutCommentSendHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView ivGameIcon;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvGameTitle;

  /**
   * Called only from bind after all three lookups succeeded, so each field is non-null from the
   * start.
   */
  private LayoutCommentSendHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView ivGameIcon, @NonNull TextView tvBack,
      @NonNull TextView tvGameTitle) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.tvBack = tvBack;
    this.tvGameTitle = tvGameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentSendHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root has no layout params yet; the caller supplies them by adding
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentSendHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that addView does the attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_comment_send_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentSendHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // If ivGameIcon is found but tvBack is missing, the block exits with id set to R.id.tvBack
      // and the exception names that entry.
      id = R.id.ivGameIcon;
      AvatarImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvGameTitle;
      TextView tvGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the three views are found, so a root of
      // another type fails with ClassCastException.
      return new LayoutCommentSendHeaderBinding((LinearLayout) rootView, ivGameIcon, tvBack,
          tvGameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
