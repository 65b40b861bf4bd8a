/*
 * Binds the incoming game sharing item, whose shape matches the game invitation item: a
 * ConstraintLayout root with a ChatContentView, date, time and username TextViews, and an included
 * avatar. bind resolves the ids in a fixed order, and the first one not found ends it with a
 * NullPointerException naming that id. The avatar container is found by id and then handed to
 * ChatAvatarLayoutBinding.bind, so the binding exposes the nested avatar binding rather than a raw
 * view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.chat.component.ChatContentView;
import com.ll.avatar.mobile.R;

public final class ChatIncomingGameSharingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Nested binding for the included avatar layout. Reach the image through its avatarImageView
   * field.
   */
  @NonNull
  public final ChatAvatarLayoutBinding layoutAvatar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatIncomingGameSharingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatContentView chatContentView, @NonNull TextView dateTextView,
      @NonNull ChatAvatarLayoutBinding layoutAvatar, @NonNull TextView timeTextView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.layoutAvatar = layoutAvatar;
    this.timeTextView = timeTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIncomingGameSharingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingGameSharingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root joins parent by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_incoming_game_sharing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingGameSharingItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each null lookup jump straight to the throw with id naming that
    // lookup. If every lookup succeeds, the return inside the block is reached instead.
    missingId: {
      id = R.id.chatContentView;
      ChatContentView chatContentView = ViewBindings.findChildViewById(rootView, id);
      if (chatContentView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      View layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }
      // This call can throw before the remaining ids are checked. It does so when the found view
      // is not a FrameLayout or lacks its own avatarImageView.
      ChatAvatarLayoutBinding binding_layoutAvatar = ChatAvatarLayoutBinding.bind(layoutAvatar);

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      return new ChatIncomingGameSharingItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, binding_layoutAvatar, timeTextView, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
