/*
 * Binds the layout_more_profile_header tree, whose root is a LinearLayout, to eight child views:
 * an AvatarImageView, a ConstraintLayout, a LinearLayout and five TextViews. inflate builds the
 * tree and passes it to bind. bind resolves each id in declaration order and either returns a
 * binding with every field set or throws NullPointerException naming the first missing id. Unlike
 * the ConstraintLayout-rooted bindings beside it, getRoot returns LinearLayout here, so code that
 * handles roots uniformly should rely on the View return type declared by ViewBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class LayoutMoreProfileHeaderBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the layout's root element; bind casts to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup assignment in bind is where a different view type under this id would throw
   * ClassCastException.
   */
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final ConstraintLayout clProfileInfo;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvEditProfile;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvUserName;

  private LayoutMoreProfileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull ConstraintLayout clProfileInfo,
      @NonNull LinearLayout llId, @NonNull TextView tvDeveloper, @NonNull TextView tvEditProfile,
      @NonNull TextView tvId, @NonNull TextView tvProfile, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.clProfileInfo = clProfileInfo;
    this.llId = llId;
    this.tvDeveloper = tvDeveloper;
    this.tvEditProfile = tvEditProfile;
    this.tvId = tvId;
    this.tvProfile = tvProfile;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. The explicit addView below requires a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_more_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreProfileHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The eight lookups run in order. If llId is missing, avatarImage and clProfileInfo have
    // already been found, id is left at R.id.llId, and the five TextViews are not searched.
    missingId: {
      id = R.id.avatarImage;
      AvatarImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.clProfileInfo;
      ConstraintLayout clProfileInfo = ViewBindings.findChildViewById(rootView, id);
      if (clProfileInfo == null) {
        break missingId;
      }

      id = R.id.llId;
      LinearLayout llId = ViewBindings.findChildViewById(rootView, id);
      if (llId == null) {
        break missingId;
      }

      id = R.id.tvDeveloper;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      id = R.id.tvEditProfile;
      TextView tvEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvEditProfile == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvProfile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The LinearLayout cast matches the return type of getRoot. A tree with a different root
      // type fails here, even with all eight ids present.
      return new LayoutMoreProfileHeaderBinding((LinearLayout) rootView, avatarImage, clProfileInfo,
          llId, tvDeveloper, tvEditProfile, tvId, tvProfile, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
