/*
 * Binds one friend list row: a ConstraintLayout root holding an AvatarImageView, an emoji status
 * FrameLayout with its image and text, and name and status texts. Both inflate methods produce the
 * row root and pass it to bind, which looks up the six children by id in a fixed order. If any
 * lookup returns null, bind throws with the resource name of the first missing view, so a binding
 * that is returned has all six fields set.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flEmojiStatus;

  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final ImageView ivEmojiStatus;

  @NonNull
  public final TextView tvEmojiStatus;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private and reached only from bind, which has already resolved all six views from the same
   * root.
   */
  private ItemFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flEmojiStatus, @NonNull AvatarImageView ivAvatar,
      @NonNull ImageView ivEmojiStatus, @NonNull TextView tvEmojiStatus, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.flEmojiStatus = flEmojiStatus;
    this.ivAvatar = ivAvatar;
    this.ivEmojiStatus = ivEmojiStatus;
    this.tvEmojiStatus = tvEmojiStatus;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so it takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding it happens below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run flEmojiStatus, ivAvatar, ivEmojiStatus, tvEmojiStatus, tvName, tvStatus, and
    // id is overwritten before each one. A break therefore leaves the id of the first missing
    // view. For example, if only tvName were absent, the four views found earlier would be dropped
    // and tvName would be reported.
    missingId: {
      id = R.id.flEmojiStatus;
      FrameLayout flEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (flEmojiStatus == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The found view is assigned to AvatarImageView, so the view with this id must be that class
      // or a subclass, or the assignment fails with ClassCastException.
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEmojiStatus;
      ImageView ivEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiStatus == null) {
        break missingId;
      }

      id = R.id.tvEmojiStatus;
      TextView tvEmojiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiStatus == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the row's top view has to be of that type.
      return new ItemFriendListBinding((ConstraintLayout) rootView, flEmojiStatus, ivAvatar,
          ivEmojiStatus, tvEmojiStatus, tvName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
