/*
 * Inflates R.layout.game_list_item and binds its ConstraintLayout root, one ImageView and two
 * TextViews to final fields. Both inflate overloads end in bind, which finds each child by id in a
 * fixed order. It throws a NullPointerException naming the first id that is missing, so a binding
 * is only returned when all three views exist.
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

public final class GameListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView gameLoginImageButton;

  @NonNull
  public final TextView gameSubtitleTextView;

  @NonNull
  public final TextView gameTitleTextView;

  private GameListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameLoginImageButton, @NonNull TextView gameSubtitleTextView,
      @NonNull TextView gameTitleTextView) {
    this.rootView = rootView;
    this.gameLoginImageButton = gameLoginImageButton;
    this.gameSubtitleTextView = gameSubtitleTextView;
    this.gameTitleTextView = gameTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.game_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameListItemBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // Lookups stop at the first miss. For example, if gameSubtitleTextView is absent,
    // gameTitleTextView is never searched and the message names gameSubtitleTextView.
    missingId: {
      id = R.id.gameLoginImageButton;
      ImageView gameLoginImageButton = ViewBindings.findChildViewById(rootView, id);
      if (gameLoginImageButton == null) {
        break missingId;
      }

      id = R.id.gameSubtitleTextView;
      TextView gameSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.gameTitleTextView;
      TextView gameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameTitleTextView == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a ConstraintLayout.
      return new GameListItemBinding((ConstraintLayout) rootView, gameLoginImageButton,
          gameSubtitleTextView, gameTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
