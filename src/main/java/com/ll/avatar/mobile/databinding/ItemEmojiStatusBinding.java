/*
 * Binds one emoji status item: a ConstraintLayout root holding a status image, a selection view
 * and a status text. Callers inflate through either inflate method or pass an existing view to
 * bind; every path ends in bind, which resolves the three children by id in a fixed order and
 * fails on the first one that is missing.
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

public final class ItemEmojiStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmojiStatus;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView tvEmojiStatus;

  /**
   * Only bind calls this, after every child has been found, so none of the fields is ever null.
   */
  private ItemEmojiStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmojiStatus, @NonNull View selectedView,
      @NonNull TextView tvEmojiStatus) {
    this.rootView = rootView;
    this.ivEmojiStatus = ivEmojiStatus;
    this.selectedView = selectedView;
    this.tvEmojiStatus = tvEmojiStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added to it afterwards when
    // requested, so the returned binding always wraps the item root rather than the parent.
    View root = inflater.inflate(R.layout.item_emoji_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order ivEmojiStatus, selectedView, tvEmojiStatus, and the first null
    // one stops the search. If both image and text were missing, only ivEmojiStatus would be
    // named, because id is not updated once the block is left.
    missingId: {
      id = R.id.ivEmojiStatus;
      ImageView ivEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiStatus == null) {
        break missingId;
      }

      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tvEmojiStatus;
      TextView tvEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiStatus == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view error.
      return new ItemEmojiStatusBinding((ConstraintLayout) rootView, ivEmojiStatus, selectedView,
          tvEmojiStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
