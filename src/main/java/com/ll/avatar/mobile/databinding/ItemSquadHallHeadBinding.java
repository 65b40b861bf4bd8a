/*
 * Binds a squad-hall header item whose root is a FrameLayout: inflate builds the layout and bind
 * finds the avatar view and the text view by id, keeping both in final fields. If either is
 * missing, bind throws a NullPointerException with that id's resource name instead of returning a
 * binding.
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

public final class ItemSquadHallHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so only bind builds instances, after both views are found.
   */
  private ItemSquadHallHeadBinding(@NonNull FrameLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquadHallHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquadHallHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the header root; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.item_squad_hall_head, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquadHallHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // avatarImageView is checked first, so when both are missing the message names its id.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemSquadHallHeadBinding((FrameLayout) rootView, avatarImageView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
