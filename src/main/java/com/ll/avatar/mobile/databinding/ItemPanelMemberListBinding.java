/*
 * Binds the item_panel_member_list layout, exposing its ConstraintLayout root and one
 * AvatarImageView with id ivAvatar. inflate builds the layout and passes the root to bind, which
 * finds the avatar view or throws.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemPanelMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to this type in bind, so a view of another class under the
   * ivAvatar id fails there with ClassCastException.
   */
  @NonNull
  public final AvatarImageView ivAvatar;

  private ItemPanelMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPanelMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPanelMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the attach itself waits for addView below, which needs
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_panel_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPanelMemberListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new ItemPanelMemberListBinding((ConstraintLayout) rootView, ivAvatar);
    }
    // Reached only when ivAvatar is missing, the single id this method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
