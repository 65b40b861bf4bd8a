/*
 * Binds the script-detail rooms layout: a ConstraintLayout root with a room list, a "more" row
 * with its icon, and two labels. inflate builds the tree and passes its root to bind. bind
 * resolves the five children by id in a fixed order and either builds the holder or throws naming
 * the first child not found.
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

/**
 * Immutable set of references to the rooms section's views, created only through bind.
 */
public final class LayoutScriptDetailRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMoreRoom;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView tvMoreRoomIcon;

  @NonNull
  public final TextView tvRoom;

  @NonNull
  public final TextView tvRoomNum;

  private LayoutScriptDetailRoomsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llMoreRoom, @NonNull RecyclerView rvRooms,
      @NonNull TextView tvMoreRoomIcon, @NonNull TextView tvRoom, @NonNull TextView tvRoomNum) {
    this.rootView = rootView;
    this.llMoreRoom = llMoreRoom;
    this.rvRooms = rvRooms;
    this.tvMoreRoomIcon = tvMoreRoomIcon;
    this.tvRoom = tvRoom;
    this.tvRoomNum = tvRoomNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScriptDetailRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScriptDetailRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the tree detached; attachToParent adds it afterwards and then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.layout_script_detail_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScriptDetailRoomsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // llMoreRoom is looked up first and tvRoomNum last. If several are absent, only the first in
    // this order appears in the error, for example llMoreRoom when both it and rvRooms are
    // missing.
    missingId: {
      id = R.id.llMoreRoom;
      LinearLayout llMoreRoom = ViewBindings.findChildViewById(rootView, id);
      if (llMoreRoom == null) {
        break missingId;
      }

      id = R.id.rvRooms;
      RecyclerView rvRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvRooms == null) {
        break missingId;
      }

      id = R.id.tvMoreRoomIcon;
      TextView tvMoreRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreRoomIcon == null) {
        break missingId;
      }

      id = R.id.tvRoom;
      TextView tvRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvRoom == null) {
        break missingId;
      }

      id = R.id.tvRoomNum;
      TextView tvRoomNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNum == null) {
        break missingId;
      }

      // Every child was found; the root is cast to ConstraintLayout, so a different root type
      // fails with ClassCastException rather than the missing-view message.
      return new LayoutScriptDetailRoomsBinding((ConstraintLayout) rootView, llMoreRoom, rvRooms,
          tvMoreRoomIcon, tvRoom, tvRoomNum);
    }
    // Reached only through a break, with id naming the view that was null; getResourceName renders
    // it as package:id/name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
