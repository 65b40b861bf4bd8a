/*
 * Binds the bottom_dialog_addfriend layout, with an add Button and two TextViews under a
 * ConstraintLayout root. inflate always finishes in bind, which also accepts a view inflated
 * elsewhere. bind throws rather than return a binding with a missing child.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class BottomDialogAddfriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView tvTitle;

  private BottomDialogAddfriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull TextView emoji, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emoji = emoji;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogAddfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogAddfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, which only provides layout params until
    // addView attaches the root on request. A null parent with attachToParent true fails at that
    // call.
    View root = inflater.inflate(R.layout.bottom_dialog_addfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogAddfriendBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in the order addButton, emoji, tv_title. If emoji is missing, for
    // example, id is R.id.emoji at the break and tv_title is never searched.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast to ConstraintLayout, and
      // the cast throws ClassCastException if the root is another type.
      return new BottomDialogAddfriendBinding((ConstraintLayout) rootView, addButton, emoji,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
