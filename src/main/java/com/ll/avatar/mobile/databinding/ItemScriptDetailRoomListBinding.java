/*
 * Binds one room-list row: inflate builds the layout and passes its root to bind, which finds
 * seven required children by id, one after another, and keeps them in final public fields. A
 * binding is built only after every lookup succeeds; otherwise the first missing id is reported by
 * resource name in a NullPointerException. getRoot returns the row for adding to a list or
 * container.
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
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemScriptDetailRoomListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView tvAppointmentIcon;

  @NonNull
  public final TextView tvAppointmentInfo;

  @NonNull
  public final TextView tvFriendTag;

  @NonNull
  public final TextView tvJoinRoom;

  @NonNull
  public final TextView tvRoomTitle;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ItemScriptDetailRoomListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull RecyclerView memberList,
      @NonNull TextView tvAppointmentIcon, @NonNull TextView tvAppointmentInfo,
      @NonNull TextView tvFriendTag, @NonNull TextView tvJoinRoom, @NonNull TextView tvRoomTitle) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.memberList = memberList;
    this.tvAppointmentIcon = tvAppointmentIcon;
    this.tvAppointmentInfo = tvAppointmentInfo;
    this.tvFriendTag = tvFriendTag;
    this.tvJoinRoom = tvJoinRoom;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptDetailRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params and no attachment; the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptDetailRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately below so inflate
    // returns the row root, not the parent.
    View root = inflater.inflate(R.layout.item_script_detail_room_list, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptDetailRoomListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // Looks only at the children of rootView; a match of the wrong class throws
      // ClassCastException at this assignment.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.memberList;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.tvAppointmentIcon;
      TextView tvAppointmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentIcon == null) {
        break missingId;
      }

      id = R.id.tvAppointmentInfo;
      TextView tvAppointmentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppointmentInfo == null) {
        break missingId;
      }

      id = R.id.tvFriendTag;
      TextView tvFriendTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendTag == null) {
        break missingId;
      }

      id = R.id.tvJoinRoom;
      TextView tvJoinRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomTitle;
      TextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      // All seven views were found; the cast fails if the layout root is not a ConstraintLayout.
      return new ItemScriptDetailRoomListBinding((ConstraintLayout) rootView, avatarImageView,
          memberList, tvAppointmentIcon, tvAppointmentInfo, tvFriendTag, tvJoinRoom, tvRoomTitle);
    }
    // For example, if only tvFriendTag is absent, the first four lookups pass and the message
    // names the tvFriendTag id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
