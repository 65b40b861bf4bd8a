/*
 * Binds layout_friend_room, whose root is a LinearLayout, to its guide ConstraintLayout, its
 * RecyclerView and a close TextView. The inflate overloads inflate the layout unattached, attach
 * it on request, and pass its root to bind. bind checks the three children in order and throws on
 * the first that is missing, so a returned binding always has all three fields set.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutFriendRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final RecyclerView rcvFriendRoom;

  @NonNull
  public final TextView tvCloseGuide;

  private LayoutFriendRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clGuide, @NonNull RecyclerView rcvFriendRoom,
      @NonNull TextView tvCloseGuide) {
    this.rootView = rootView;
    this.clGuide = clGuide;
    this.rcvFriendRoom = rcvFriendRoom;
    this.tvCloseGuide = tvCloseGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind and
    // the LinearLayout cast expect.
    View root = inflater.inflate(R.layout.layout_friend_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break from any check skips the constructor and falls through to the throw, with id still
    // set to the lookup that failed.
    missingId: {
      id = R.id.clGuide;
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.rcvFriendRoom;
      RecyclerView rcvFriendRoom = ViewBindings.findChildViewById(rootView, id);
      if (rcvFriendRoom == null) {
        break missingId;
      }

      id = R.id.tvCloseGuide;
      TextView tvCloseGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseGuide == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here; a different root type throws ClassCastException.
      return new LayoutFriendRoomBinding((LinearLayout) rootView, clGuide, rcvFriendRoom,
          tvCloseGuide);
    }
    // With clGuide present and rcvFriendRoom absent, id is R.id.rcvFriendRoom and tvCloseGuide is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
