/*
 * Binds one friend request row, giving direct access to its avatar view, username text and the two
 * text views named for accept and reject. Inflation creates the row detached, attaches it to the
 * parent only when asked and then calls bind. bind looks up all four children in a fixed order and
 * stops at the first one that is missing, reporting that id's resource name in a
 * NullPointerException.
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

public final class FriendsRequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptImage;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final TextView rejectImage;

  @NonNull
  public final TextView usernameText;

  private FriendsRequestItemBinding(@NonNull LinearLayout rootView, @NonNull TextView acceptImage,
      @NonNull AvatarImageView avatarImage, @NonNull TextView rejectImage,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.acceptImage = acceptImage;
    this.avatarImage = avatarImage;
    this.rejectImage = rejectImage;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the row's root layout params be resolved against it even when the
    // row is not attached here.
    View root = inflater.inflate(R.layout.friends_request_item, parent, false);
    // Attaching here needs a non-null parent; with attachToParent false, adding the returned root
    // is left to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsRequestItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order accept, avatar, reject, username. So if both the avatar and
    // username views are absent, the error names only avatar_image.
    missingId: {
      id = R.id.accept_image;
      TextView acceptImage = ViewBindings.findChildViewById(rootView, id);
      if (acceptImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      AvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.reject_image;
      TextView rejectImage = ViewBindings.findChildViewById(rootView, id);
      if (rejectImage == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root is cast to LinearLayout, so a layout
      // with another root type fails here.
      return new FriendsRequestItemBinding((LinearLayout) rootView, acceptImage, avatarImage,
          rejectImage, usernameText);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources, and
    // that exception would then replace the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
