/*
 * Inflates R.layout.group_avatar_item and binds its RelativeLayout root, an AvatarImageView, a
 * nested RelativeLayout and a TextView to final fields. Both inflate overloads end in bind, which
 * finds each child by id in a fixed order. It throws a NullPointerException naming the first id
 * that is missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class GroupAvatarItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final RelativeLayout floatLayout;

  @NonNull
  public final TextView floatText;

  private GroupAvatarItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull RelativeLayout floatLayout,
      @NonNull TextView floatText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.floatLayout = floatLayout;
    this.floatText = floatText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.group_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupAvatarItemBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // Stops at the first lookup that returns null, with id left at that view's id. For example, a
    // missing float_layout is reported before float_text is searched.
    missingId: {
      id = R.id.avatar_image;
      AvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.float_layout;
      RelativeLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.float_text;
      TextView floatText = ViewBindings.findChildViewById(rootView, id);
      if (floatText == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a RelativeLayout.
      return new GroupAvatarItemBinding((RelativeLayout) rootView, avatarImage, floatLayout,
          floatText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
