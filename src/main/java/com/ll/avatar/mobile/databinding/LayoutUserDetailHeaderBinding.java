/*
 * Binds the user detail header layout, a LinearLayout root holding an avatar image, a profile info
 * group, an id row and eight text views. Both inflate methods inflate the layout and pass the root
 * to bind. bind looks up all eleven children in a fixed order and calls the private constructor
 * only when every one is present. The first failed lookup stops the search and produces an
 * exception naming that view's resource. Callers then reach each view through a final, non-null
 * field.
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

public final class LayoutUserDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own AvatarImageView, so the view under R.id.avatarImage must be that class
   * or bind throws ClassCastException.
   */
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final ConstraintLayout clProfileInfo;

  @NonNull
  public final LinearLayout llId;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvFriendStatus;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvShowedName;

  /**
   * Private so that the eleven views can only come from bind, which has already checked each one
   * for null.
   */
  private LayoutUserDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView avatarImage, @NonNull ConstraintLayout clProfileInfo,
      @NonNull LinearLayout llId, @NonNull TextView tvAdd, @NonNull TextView tvChat,
      @NonNull TextView tvDeveloper, @NonNull TextView tvFriendStatus, @NonNull TextView tvId,
      @NonNull TextView tvProfile, @NonNull TextView tvRealName, @NonNull TextView tvShowedName) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.clProfileInfo = clProfileInfo;
    this.llId = llId;
    this.tvAdd = tvAdd;
    this.tvChat = tvChat;
    this.tvDeveloper = tvDeveloper;
    this.tvFriendStatus = tvFriendStatus;
    this.tvId = tvId;
    this.tvProfile = tvProfile;
    this.tvRealName = tvRealName;
    this.tvShowedName = tvShowedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is this layout's LinearLayout and not parent; parent is
    // used for layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_user_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDetailHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // Success returns from inside this labeled block; any null lookup breaks to the error path
    // with id holding that view's resource id.
    missingId: {
      id = R.id.avatarImage;
      // avatarImage is searched first, so when several views are missing it is the one reported,
      // and the other ten are not searched.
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

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvDeveloper;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      id = R.id.tvFriendStatus;
      TextView tvFriendStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendStatus == null) {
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

      id = R.id.tvRealName;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tvShowedName;
      TextView tvShowedName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowedName == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all eleven children were found.
      return new LayoutUserDetailHeaderBinding((LinearLayout) rootView, avatarImage, clProfileInfo,
          llId, tvAdd, tvChat, tvDeveloper, tvFriendStatus, tvId, tvProfile, tvRealName,
          tvShowedName);
    }
    // Example: if tvRealName is absent, the first nine lookups succeeded, id holds
    // R.id.tvRealName, tvShowedName is never searched, and the message gives tvRealName's full
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
