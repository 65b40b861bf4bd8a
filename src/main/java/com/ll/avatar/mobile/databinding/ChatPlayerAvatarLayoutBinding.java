/*
 * Wraps the player avatar layout, a FrameLayout root around a single ImageView, so callers get the
 * image view as a typed field. inflate inflates the layout and passes it to bind, which finds the
 * image by id or throws a NullPointerException naming it.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ChatPlayerAvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playerAvatarImageView;

  /**
   * Private; only bind creates instances, and it does so only once the image view has been found.
   */
  private ChatPlayerAvatarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView playerAvatarImageView) {
    this.rootView = rootView;
    this.playerAvatarImageView = playerAvatarImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPlayerAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPlayerAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens through addView below, and a null
    // parent works only when attachToParent is false.
    View root = inflater.inflate(R.layout.chat_player_avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPlayerAvatarLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.playerAvatarImageView;
      ImageView playerAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (playerAvatarImageView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; other root types throw ClassCastException rather
      // than the missing-view error.
      return new ChatPlayerAvatarLayoutBinding((FrameLayout) rootView, playerAvatarImageView);
    }
    // With one lookup, id here is always R.id.playerAvatarImageView, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
