/*
 * Binds the layout_invite_copy_dialog layout: a ConstraintLayout root and the TextViews tvCopy,
 * tvCopyBtn and tvTitle. inflate creates the views and optionally attaches them to the parent,
 * then calls bind. bind finds the three children by id in that order and either returns a complete
 * binding or throws for the first one missing.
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

public final class LayoutInviteCopyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvCopyBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so callers get instances only through bind or inflate, both of which have already
   * checked that the children exist.
   */
  private LayoutInviteCopyDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCopy,
      @NonNull TextView tvCopyBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCopy = tvCopy;
    this.tvCopyBtn = tvCopyBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteCopyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteCopyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; the view is attached by hand below.
    // If attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.layout_invite_copy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteCopyDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which id is reported. If both tvCopy and tvTitle are missing,
      // the message names tvCopy, because the first failure breaks out at once.
      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvCopyBtn;
      TextView tvCopyBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which that layout's root element must be.
      return new LayoutInviteCopyDialogBinding((ConstraintLayout) rootView, tvCopy, tvCopyBtn,
          tvTitle);
    }
    // The missing view is reported by its resource name instead of by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
