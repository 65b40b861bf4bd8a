/*
 * Inflates R.layout.game_sharing_card and binds its ConstraintLayout root and six required
 * children, two ImageViews and four TextViews, to final fields. Both inflate overloads end in
 * bind, which looks up each child by id in declaration order. It throws a NullPointerException
 * naming the first id it cannot find, so callers can use every field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class GameSharingCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameCover;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvGameIcon;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvSubtitle;

  private GameSharingCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGameCover, @NonNull ImageView ivUser, @NonNull TextView tvButton,
      @NonNull TextView tvGameIcon, @NonNull TextView tvInvite, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivGameCover = ivGameCover;
    this.ivUser = ivUser;
    this.tvButton = tvButton;
    this.tvGameIcon = tvGameIcon;
    this.tvInvite = tvInvite;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSharingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameSharingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.game_sharing_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSharingCardBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // id is updated before each lookup, so after a break it names the view that failed. For
    // example, a missing tvInvite gives a message with R.id.tvInvite, and tvSubtitle is not
    // searched.
    missingId: {
      id = R.id.ivGameCover;
      ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGameCover == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvGameIcon;
      TextView tvGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGameIcon == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a ConstraintLayout.
      return new GameSharingCardBinding((ConstraintLayout) rootView, ivGameCover, ivUser, tvButton,
          tvGameIcon, tvInvite, tvSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
