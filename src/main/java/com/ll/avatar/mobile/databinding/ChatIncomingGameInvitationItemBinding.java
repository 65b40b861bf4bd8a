/*
 * Binds the incoming game invitation item: a ConstraintLayout root holding a ChatContentView,
 * date, time and username TextViews, and an included avatar layout. The avatar is exposed as a
 * nested ChatAvatarLayoutBinding, not as a view. bind looks the ids up in a fixed order and stops
 * at the first one missing. The avatar container is bound as soon as it is found, so it must also
 * satisfy ChatAvatarLayoutBinding's own checks.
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

public final class ChatIncomingGameInvitationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Nested binding. Its getRoot is the included FrameLayout, and its avatarImageView is the image
   * inside it.
   */
  @NonNull
  public final ChatAvatarLayoutBinding layoutAvatar;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatIncomingGameInvitationItemBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatIncomingGameInvitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingGameInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes layout params from parent. Attaching is done
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_incoming_game_invitation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingGameInvitationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that lookup. For example, a missing
    // dateTextView makes id R.id.dateTextView, and its resource name ends the exception message.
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
      // ChatAvatarLayoutBinding.bind throws its own exception if the found view is not a
      // FrameLayout or has no avatarImageView. This runs before timeTextView and usernameTextView
      // are checked, so an avatar failure is reported even when those are missing too.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatIncomingGameInvitationItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, binding_layoutAvatar, timeTextView, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
