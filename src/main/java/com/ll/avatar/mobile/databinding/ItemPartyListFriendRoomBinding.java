/*
 * Binds the item_party_list_friend_room layout: an avatar view, a ConstraintLayout Group and two
 * text labels under a ConstraintLayout root. inflate creates the tree and calls bind, which
 * resolves the four children in a fixed order. The holder exists only if all four were found;
 * otherwise bind throws naming the first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemPartyListFriendRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  /**
   * A Group is a ConstraintLayout helper that applies its visibility to the views it references;
   * here it is found by id like any other child.
   */
  @NonNull
  public final Group groupName;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvUserName;

  private ItemPartyListFriendRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull Group groupName,
      @NonNull TextView tvGameName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.groupName = groupName;
    this.tvGameName = tvGameName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyListFriendRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: null parent, so no container layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyListFriendRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields layout params for it; addView attaches
    // afterward, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_party_list_friend_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyListFriendRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order avatarImageView, groupName, tvGameName, tvUserName decides which id is reported
    // when more than one is absent.
    missingId: {
      id = R.id.avatarImageView;
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.groupName;
      Group groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Every argument here passed its null check above.
      return new ItemPartyListFriendRoomBinding((ConstraintLayout) rootView, avatarImageView,
          groupName, tvGameName, tvUserName);
    }
    // Example: with groupName missing, id is R.id.groupName at the break, and the tvGameName and
    // tvUserName lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
