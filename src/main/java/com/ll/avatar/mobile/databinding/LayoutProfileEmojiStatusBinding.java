/*
 * Binds the profile emoji-status layout, whose ConstraintLayout root holds a RecyclerView and an
 * arrow TextView. inflate creates the tree without attaching it, optionally adds it to the parent,
 * then defers to bind. bind fetches both children by id and fails with the name of the first one
 * absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Immutable holder whose fields are filled only through bind.
 */
public final class LayoutProfileEmojiStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvEmojiStatus;

  @NonNull
  public final TextView tvArrow;

  private LayoutProfileEmojiStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvEmojiStatus, @NonNull TextView tvArrow) {
    this.rootView = rootView;
    this.rcvEmojiStatus = rcvEmojiStatus;
    this.tvArrow = tvArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileEmojiStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileEmojiStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; a true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_profile_emoji_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileEmojiStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // rcvEmojiStatus is checked before tvArrow, so if both are absent the message names
    // rcvEmojiStatus.
    missingId: {
      id = R.id.rcvEmojiStatus;
      RecyclerView rcvEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (rcvEmojiStatus == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutProfileEmojiStatusBinding((ConstraintLayout) rootView, rcvEmojiStatus,
          tvArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
