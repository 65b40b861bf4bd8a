/*
 * Binds the members_list_item row: a LinearLayout root holding an avatar image, a check box, a tag
 * layout with its text, and a user-name text. inflate never attaches during inflation; it adds the
 * row to the parent itself when asked and then delegates to bind. bind finds each child by id and
 * builds the binding only when all five are present.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;
import com.ll.avatar.ui.view.CheckBox;

public final class MembersListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView usernameText;

  private MembersListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull CheckBox checkbox,
      @NonNull LinearLayout tagLayout, @NonNull TextView tagText,
      @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.checkbox = checkbox;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself while the parent can still supply
    // layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.members_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembersListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block with id still set to the missing view's
    // id. Lookups run in a fixed order, so if both checkbox and tag_text are absent, the checkbox
    // id is the one reported.
    missingId: {
      id = R.id.avatar_image;
      AvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new MembersListItemBinding((LinearLayout) rootView, avatarImage, checkbox, tagLayout,
          tagText, usernameText);
    }
    // Turns the numeric id into its resource name in package:id/entry form so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
