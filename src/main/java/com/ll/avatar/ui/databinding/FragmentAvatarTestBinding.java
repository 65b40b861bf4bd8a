/*
 * Binds the avatar test layout, a LinearLayout root holding eight AvatarImageView children. The
 * inflate overloads inflate the layout resource and pass its root to bind. bind resolves each
 * avatar by id and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first missing id. Instances keep only these final references.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class FragmentAvatarTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The avatar fields run group_avatar0, then 01 to 03, then 1 to 4; bind looks the ids up in the
   * same order.
   */
  @NonNull
  public final AvatarImageView groupAvatar0;

  @NonNull
  public final AvatarImageView groupAvatar01;

  @NonNull
  public final AvatarImageView groupAvatar02;

  @NonNull
  public final AvatarImageView groupAvatar03;

  @NonNull
  public final AvatarImageView groupAvatar1;

  @NonNull
  public final AvatarImageView groupAvatar2;

  @NonNull
  public final AvatarImageView groupAvatar3;

  @NonNull
  public final AvatarImageView groupAvatar4;

  private FragmentAvatarTestBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarImageView groupAvatar0, @NonNull AvatarImageView groupAvatar01,
      @NonNull AvatarImageView groupAvatar02, @NonNull AvatarImageView groupAvatar03,
      @NonNull AvatarImageView groupAvatar1, @NonNull AvatarImageView groupAvatar2,
      @NonNull AvatarImageView groupAvatar3, @NonNull AvatarImageView groupAvatar4) {
    this.rootView = rootView;
    this.groupAvatar0 = groupAvatar0;
    this.groupAvatar01 = groupAvatar01;
    this.groupAvatar02 = groupAvatar02;
    this.groupAvatar03 = groupAvatar03;
    this.groupAvatar1 = groupAvatar1;
    this.groupAvatar2 = groupAvatar2;
    this.groupAvatar3 = groupAvatar3;
    this.groupAvatar4 = groupAvatar4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params without attaching. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_avatar_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.group_avatar0;
      // The generic result is cast to AvatarImageView on assignment, so a view with this id of
      // another class throws ClassCastException, not the missing-view error.
      AvatarImageView groupAvatar0 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar0 == null) {
        break missingId;
      }

      id = R.id.group_avatar01;
      AvatarImageView groupAvatar01 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar01 == null) {
        break missingId;
      }

      id = R.id.group_avatar02;
      AvatarImageView groupAvatar02 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar02 == null) {
        break missingId;
      }

      id = R.id.group_avatar03;
      AvatarImageView groupAvatar03 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar03 == null) {
        break missingId;
      }

      id = R.id.group_avatar1;
      AvatarImageView groupAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar1 == null) {
        break missingId;
      }

      id = R.id.group_avatar2;
      AvatarImageView groupAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar2 == null) {
        break missingId;
      }

      id = R.id.group_avatar3;
      AvatarImageView groupAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar3 == null) {
        break missingId;
      }

      id = R.id.group_avatar4;
      AvatarImageView groupAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar4 == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentAvatarTestBinding((LinearLayout) rootView, groupAvatar0, groupAvatar01,
          groupAvatar02, groupAvatar03, groupAvatar1, groupAvatar2, groupAvatar3, groupAvatar4);
    }
    // id still holds the failed lookup, so the message carries its full resource name, for example
    // one ending in id/group_avatar4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
