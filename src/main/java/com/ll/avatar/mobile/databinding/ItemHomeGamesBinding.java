/*
 * Binds the item_home_games layout: a CardView root holding an icon container with an image, game
 * name and description, a play tag and three more text labels. inflate builds the tree and passes
 * it to bind. bind takes the root as the cardGame field, then checks eight ids beneath it in
 * order, throwing a NullPointerException that names the first missing one. Only after all eight
 * are found does it build the holder, in which rootView and cardGame are the same CardView.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemHomeGamesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView; bind fills it from the root instead of from a child lookup.
   */
  @NonNull
  public final CardView cardGame;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final FrameLayout gameIconContainer;

  @NonNull
  public final ImageView gameImg;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView playTag;

  @NonNull
  public final TextView tvDiffculty;

  @NonNull
  public final TextView tvPlayers;

  @NonNull
  public final TextView tvTime;

  private ItemHomeGamesBinding(@NonNull CardView rootView, @NonNull CardView cardGame,
      @NonNull TextView gameDesc, @NonNull FrameLayout gameIconContainer,
      @NonNull ImageView gameImg, @NonNull TextView gameName, @NonNull TextView playTag,
      @NonNull TextView tvDiffculty, @NonNull TextView tvPlayers, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardGame = cardGame;
    this.gameDesc = gameDesc;
    this.gameIconContainer = gameIconContainer;
    this.gameImg = gameImg;
    this.gameName = gameName;
    this.playTag = playTag;
    this.tvDiffculty = tvDiffculty;
    this.tvPlayers = tvPlayers;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGamesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before id is first assigned, so a root that is not a CardView fails with
      // ClassCastException and never reaches the missing-id message.
      CardView cardGame = (CardView) rootView;

      // From here, each step sets id before its lookup so a break reports the first absent child,
      // in the order gameDesc, gameIconContainer, gameImg, gameName, playTag, tvDiffculty,
      // tvPlayers, tvTime.
      id = R.id.gameDesc;
      TextView gameDesc = ViewBindings.findChildViewById(rootView, id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.gameIconContainer;
      FrameLayout gameIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameIconContainer == null) {
        break missingId;
      }

      id = R.id.gameImg;
      ImageView gameImg = ViewBindings.findChildViewById(rootView, id);
      if (gameImg == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.playTag;
      TextView playTag = ViewBindings.findChildViewById(rootView, id);
      if (playTag == null) {
        break missingId;
      }

      id = R.id.tvDiffculty;
      TextView tvDiffculty = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffculty == null) {
        break missingId;
      }

      id = R.id.tvPlayers;
      TextView tvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayers == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast to CardView again for the holder's root and is passed alongside cardGame,
      // which is the same object.
      return new ItemHomeGamesBinding((CardView) rootView, cardGame, gameDesc, gameIconContainer,
          gameImg, gameName, playTag, tvDiffculty, tvPlayers, tvTime);
    }
    // Turns the id left by the failed step into its resource name; for example, a missing playTag
    // produces a message ending with the playTag entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
