/*
 * Gives typed access to the layout_comment_foot resource: its root ConstraintLayout and the single
 * ConstraintLayout clLoadMore inside it, obtained through inflate or bind.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutCommentFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found beneath the root, never as the root itself, so a layout whose root alone carries this ID
   * fails the lookup.
   */
  @NonNull
  public final ConstraintLayout clLoadMore;

  private LayoutCommentFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoadMore) {
    this.rootView = rootView;
    this.clLoadMore = clLoadMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so a non-null parent still shapes the root's
    // layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_comment_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentFootBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clLoadMore;
      ConstraintLayout clLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (clLoadMore == null) {
        break missingId;
      }

      // Reached only when clLoadMore was found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutCommentFootBinding((ConstraintLayout) rootView, clLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
