/*
 * Binds the item_party_list_room layout, holding references to twelve children under a
 * ConstraintLayout root: a nested ConstraintLayout, a Group, an image, a divider view and eight
 * text views. The inflate overloads create the tree and pass its root to bind. bind checks each
 * child in a fixed order and either builds the holder with all twelve or throws a
 * NullPointerException naming the first absent id. Callers then read or update the views through
 * the public final fields without further lookups.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemPartyListRoomBinding implements ViewBinding {
  /**
   * Outer root returned by getRoot; distinct from clRoomInfo, which is a ConstraintLayout child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoomInfo;

  /**
   * Group helper: its visibility setting is applied to the views it references in the layout.
   */
  @NonNull
  public final Group groupGameName;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final View splitLine;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameNameIcon;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvKiwi;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvMemberCountIcon;

  @NonNull
  public final TextView tvRoomName;

  /**
   * Takes the twelve children in the same order bind finds them; only bind calls it.
   */
  private ItemPartyListRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoomInfo, @NonNull Group groupGameName,
      @NonNull ImageView ivRole, @NonNull View splitLine, @NonNull TextView tvGameName,
      @NonNull TextView tvGameNameIcon, @NonNull TextView tvJoin, @NonNull TextView tvKiwi,
      @NonNull TextView tvLabel, @NonNull TextView tvMemberCount,
      @NonNull TextView tvMemberCountIcon, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.clRoomInfo = clRoomInfo;
    this.groupGameName = groupGameName;
    this.ivRole = ivRole;
    this.splitLine = splitLine;
    this.tvGameName = tvGameName;
    this.tvGameNameIcon = tvGameNameIcon;
    this.tvJoin = tvJoin;
    this.tvKiwi = tvKiwi;
    this.tvLabel = tvLabel;
    this.tvMemberCount = tvMemberCount;
    this.tvMemberCountIcon = tvMemberCountIcon;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyListRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyListRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives layout params for that parent; addView then
    // attaches, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_party_list_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyListRoomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Twelve sequential lookups; the first null breaks out with id naming that child, and later
    // children are not looked up.
    missingId: {
      id = R.id.clRoomInfo;
      // Found by id like the others, so this nested ConstraintLayout must carry the clRoomInfo id.
      ConstraintLayout clRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRoomInfo == null) {
        break missingId;
      }

      id = R.id.groupGameName;
      Group groupGameName = ViewBindings.findChildViewById(rootView, id);
      if (groupGameName == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.splitLine;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvGameNameIcon;
      TextView tvGameNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGameNameIcon == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tvKiwi;
      TextView tvKiwi = ViewBindings.findChildViewById(rootView, id);
      if (tvKiwi == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tvMemberCountIcon;
      TextView tvMemberCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCountIcon == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root cast still fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemPartyListRoomBinding((ConstraintLayout) rootView, clRoomInfo, groupGameName,
          ivRole, splitLine, tvGameName, tvGameNameIcon, tvJoin, tvKiwi, tvLabel, tvMemberCount,
          tvMemberCountIcon, tvRoomName);
    }
    // Example: if tvJoin and tvKiwi are both missing, the walk stops at tvJoin, the seventh
    // lookup, so the message names tvJoin's resource and tvKiwi is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form, so the message shows the missing id's
    // entry name together with its package and type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
