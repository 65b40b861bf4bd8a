/*
 * Binds the room-list head layout, a FrameLayout root holding an AvatarImageView and two
 * TextViews. inflate produces the tree and passes it to bind. bind looks up the three children by
 * id and returns a holder only when all are present; otherwise it throws with the name of the
 * first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

/**
 * The root type here is FrameLayout, and getRoot returns that narrower type, so callers can use
 * FrameLayout methods without a cast.
 */
public final class LayoutRoomListHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSpace;

  private LayoutRoomListHeadBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView tvMore, @NonNull TextView tvSpace) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.tvMore = tvMore;
    this.tvSpace = tvSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree; a true attachToParent then adds it explicitly and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_room_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomListHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run avatarImageView, then tvMore, then tvSpace. The first null breaks out with id
    // still set to that view's id.
    missingId: {
      id = R.id.avatarImageView;
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSpace;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A root of another type throws ClassCastException here,
      // after all child lookups have passed.
      return new LayoutRoomListHeadBinding((FrameLayout) rootView, avatarImageView, tvMore,
          tvSpace);
    }
    // Converts the failing id into its full resource name, such as package:id/tvSpace, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
