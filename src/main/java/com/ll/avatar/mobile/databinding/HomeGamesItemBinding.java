/*
 * Inflates R.layout.home_games_item and binds its CardView root and seven children to final
 * fields, including a ProgressButton and a ListPlayerView. Both inflate overloads end in bind.
 * bind takes cardBg straight from the root and finds the other six children by id in a fixed
 * order. It throws a NullPointerException naming the first id that is missing, so every field is
 * non-null in a returned binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.video.ListPlayerView;
import com.ll.avatar.ui.view.ProgressButton;

public final class HomeGamesItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final CardView cardBg;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ProgressButton playGameButton;

  @NonNull
  public final RelativeLayout playerContainer;

  @NonNull
  public final ListPlayerView playerView;

  @NonNull
  public final ConstraintLayout sectionLayout;

  private HomeGamesItemBinding(@NonNull CardView rootView, @NonNull CardView cardBg,
      @NonNull TextView gameDesc, @NonNull ImageView gameIcon, @NonNull TextView gameName,
      @NonNull ProgressButton playGameButton, @NonNull RelativeLayout playerContainer,
      @NonNull ListPlayerView playerView, @NonNull ConstraintLayout sectionLayout) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.gameDesc = gameDesc;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.playGameButton = playGameButton;
    this.playerContainer = playerContainer;
    this.playerView = playerView;
    this.sectionLayout = sectionLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGamesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGamesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.home_games_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGamesItemBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // Each of the six lookups sets id first, so after a break it names the view that was not
    // found. For example, if player_view is absent, sectionLayout is never searched and the
    // message names R.id.player_view.
    missingId: {
      // cardBg is the root itself, not a child, so it needs no lookup and cannot trigger the
      // missing-view exception. The cast fails if the root is not a CardView.
      CardView cardBg = (CardView) rootView;

      id = R.id.gameDesc;
      TextView gameDesc = ViewBindings.findChildViewById(rootView, id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.playGameButton;
      ProgressButton playGameButton = ViewBindings.findChildViewById(rootView, id);
      if (playGameButton == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      RelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The player view is looked up by player_view with an underscore, while the other children
      // use camel-case ids.
      id = R.id.player_view;
      ListPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardBg, so both fields point at the
      // same CardView.
      return new HomeGamesItemBinding((CardView) rootView, cardBg, gameDesc, gameIcon, gameName,
          playGameButton, playerContainer, playerView, sectionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
