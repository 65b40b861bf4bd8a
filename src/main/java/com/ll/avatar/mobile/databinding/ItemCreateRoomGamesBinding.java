/*
 * Holds direct references to the views of one create-room game item: a ConstraintLayout root
 * containing an icon, a selection view, a game name text and a member time text. Both inflate
 * methods and bind end in bind, which looks up each child by id and throws if any is absent, so a
 * returned binding always has all four fields set.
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

/**
 * 单个游戏图标显示
 *
 */
public final class ItemCreateRoomGamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final View selectedView;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvMemberTime;

  /**
   * Private, so instances come only from bind, which has already found every argument under the
   * same root.
   */
  private ItemCreateRoomGamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameIcon, @NonNull View selectedView, @NonNull TextView tvGameName,
      @NonNull TextView tvMemberTime) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.selectedView = selectedView;
    this.tvGameName = tvGameName;
    this.tvMemberTime = tvMemberTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateRoomGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateRoomGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params and this call returns the
    // item's own root; passing true would return the parent, and bind would search the wrong view.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_create_room_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateRoomGamesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block, skips the return and reaches the exception with id still holding
    // the lookup that failed. For example, a layout without tvGameName is reported by that name,
    // and the icon and selection views already found are dropped.
    missingId: {
      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.selectedView;
      View selectedView = ViewBindings.findChildViewById(rootView, id);
      if (selectedView == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvMemberTime;
      TextView tvMemberTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTime == null) {
        break missingId;
      }

      return new ItemCreateRoomGamesBinding((ConstraintLayout) rootView, gameIcon, selectedView,
          tvGameName, tvMemberTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
