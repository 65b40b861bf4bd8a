/*
 * Binds the home_popular_game_item layout, a RelativeLayout root holding an image view and a text
 * view. The inflate overloads and bind all converge on bind. It fetches the two children by ID and
 * only then builds the instance, so a caller never receives a binding with a null field.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class HomePopularGameItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gameBg;

  @NonNull
  public final TextView gameName;

  private HomePopularGameItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView gameBg,
      @NonNull TextView gameName) {
    this.rootView = rootView;
    this.gameBg = gameBg;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePopularGameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePopularGameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to that
    // parent. Attaching is still left to the caller or to the addView below.
    View root = inflater.inflate(R.layout.home_popular_game_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePopularGameItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      id = R.id.game_bg;
      // Searches the descendants of rootView, not rootView itself, and yields null when none of
      // them has the ID.
      ImageView gameBg = ViewBindings.findChildViewById(rootView, id);
      if (gameBg == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new HomePopularGameItemBinding((RelativeLayout) rootView, gameBg, gameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
