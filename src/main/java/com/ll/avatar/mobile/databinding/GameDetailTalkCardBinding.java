/*
 * Gives typed access to the game detail talk card views: channel name, user image, join button, a
 * static join label, and the message and online-player counts, all under a ConstraintLayout root.
 * inflate creates the view tree without attaching it, adds it to the parent if asked, then passes
 * it to bind. bind finds all six children by id or throws.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class GameDetailTalkCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gameChannelName;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final TextView joinUsStaticTextView;

  @NonNull
  public final TextView messageNumbersTextView;

  @NonNull
  public final TextView onlinePlayersTextView;

  /**
   * Every reference is final and set only here, so a binding keeps the same views for its
   * lifetime.
   */
  private GameDetailTalkCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gameChannelName, @NonNull ImageView ivUser, @NonNull Button joinButton,
      @NonNull TextView joinUsStaticTextView, @NonNull TextView messageNumbersTextView,
      @NonNull TextView onlinePlayersTextView) {
    this.rootView = rootView;
    this.gameChannelName = gameChannelName;
    this.ivUser = ivUser;
    this.joinButton = joinButton;
    this.joinUsStaticTextView = joinUsStaticTextView;
    this.messageNumbersTextView = messageNumbersTextView;
    this.onlinePlayersTextView = onlinePlayersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailTalkCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailTalkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.game_detail_talk_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailTalkCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first gap: if joinButton and ivUser were both
      // missing, ivUser is reported because it is checked first.
      id = R.id.gameChannelName;
      TextView gameChannelName = ViewBindings.findChildViewById(rootView, id);
      if (gameChannelName == null) {
        break missingId;
      }

      id = R.id.ivUser;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.joinButton;
      Button joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.joinUsStaticTextView;
      TextView joinUsStaticTextView = ViewBindings.findChildViewById(rootView, id);
      if (joinUsStaticTextView == null) {
        break missingId;
      }

      id = R.id.messageNumbersTextView;
      TextView messageNumbersTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageNumbersTextView == null) {
        break missingId;
      }

      id = R.id.onlinePlayersTextView;
      TextView onlinePlayersTextView = ViewBindings.findChildViewById(rootView, id);
      if (onlinePlayersTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast throws if the layout root is not
      // a ConstraintLayout.
      return new GameDetailTalkCardBinding((ConstraintLayout) rootView, gameChannelName, ivUser,
          joinButton, joinUsStaticTextView, messageNumbersTextView, onlinePlayersTextView);
    }
    // Turns the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
