/*
 * Binds the six child views of the item_game_member_list layout, one avatar view and five text
 * labels, into final public fields. Both inflate methods create the tree and delegate to bind.
 * bind looks each child up beneath the root in a fixed order and stops at the first absent one,
 * reporting it by resource name. Otherwise it wraps the root ConstraintLayout and the children in
 * one immutable holder.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemGameMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned as AvatarImageView, so the layout element with this id must be
   * of that class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  @NonNull
  public final TextView tvLeaved;

  @NonNull
  public final TextView tvMute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoleInfo;

  @NonNull
  public final TextView tvVoiceState;

  private ItemGameMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivAvatar, @NonNull TextView tvLeaved, @NonNull TextView tvMute,
      @NonNull TextView tvName, @NonNull TextView tvRoleInfo, @NonNull TextView tvVoiceState) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvLeaved = tvLeaved;
    this.tvMute = tvMute;
    this.tvName = tvName;
    this.tvRoleInfo = tvRoleInfo;
    this.tvVoiceState = tvVoiceState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToParent false lets the root's layout params be built for
    // that parent type without adding it twice; the manual addView below does the attaching. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_game_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; when several children are missing, only the first one checked is
    // reported.
    missingId: {
      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLeaved;
      TextView tvLeaved = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaved == null) {
        break missingId;
      }

      id = R.id.tvMute;
      TextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoleInfo;
      TextView tvRoleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleInfo == null) {
        break missingId;
      }

      id = R.id.tvVoiceState;
      TextView tvVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceState == null) {
        break missingId;
      }

      return new ItemGameMemberListBinding((ConstraintLayout) rootView, ivAvatar, tvLeaved, tvMute,
          tvName, tvRoleInfo, tvVoiceState);
    }
    // Converts the numeric id into its package:type/entry name for the message; for example, a
    // missing tvMute reports the entry tvMute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
