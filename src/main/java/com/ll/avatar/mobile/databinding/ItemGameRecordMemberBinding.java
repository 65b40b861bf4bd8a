/*
 * Holds the single avatar view of the item_game_record_member layout along with its
 * ConstraintLayout root, created either through inflate or by binding an existing tree with bind.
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

public final class ItemGameRecordMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView ivMember;

  private ItemGameRecordMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView ivMember) {
    this.rootView = rootView;
    this.ivMember = ivMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameRecordMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameRecordMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_game_record_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameRecordMemberBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the labeled block exits at most once; a missing ivMember is
    // reported by that id's resource name.
    missingId: {
      id = R.id.ivMember;
      AvatarImageView ivMember = ViewBindings.findChildViewById(rootView, id);
      if (ivMember == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails here with ClassCastException.
      return new ItemGameRecordMemberBinding((ConstraintLayout) rootView, ivMember);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
