/*
 * Gives typed access to the empty-records layout: an image view and a text view under a
 * ConstraintLayout root. The inflate overloads build the tree from
 * R.layout.layout_no_reasoning_record and delegate to bind. bind checks each required id in turn
 * and fails with a NullPointerException that names the first one absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutNoReasoningRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRecords;

  @NonNull
  public final TextView tvNoRecords;

  private LayoutNoReasoningRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoRecords, @NonNull TextView tvNoRecords) {
    this.rootView = rootView;
    this.ivNoRecords = ivNoRecords;
    this.tvNoRecords = tvNoRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoReasoningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoReasoningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the root is added by addView just
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_no_reasoning_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoReasoningRecordBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.ivNoRecords;
      // ivNoRecords is looked up first, so when both views are absent the error names ivNoRecords.
      ImageView ivNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRecords == null) {
        break missingId;
      }

      id = R.id.tvNoRecords;
      TextView tvNoRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecords == null) {
        break missingId;
      }

      // Both lookups succeeded here. The root must be a ConstraintLayout or the cast throws.
      return new LayoutNoReasoningRecordBinding((ConstraintLayout) rootView, ivNoRecords,
          tvNoRecords);
    }
    // Resolves the numeric id to its resource name for the message; this is reached only by a
    // break out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
