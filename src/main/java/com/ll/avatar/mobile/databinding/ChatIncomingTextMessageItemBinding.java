/*
 * Binds the incoming text message item: a ConstraintLayout root with a ChatContentView, date, time
 * and username TextViews, a mesaageTextView, a squadLeaderIcon that is a TextView, and an included
 * avatar. bind checks seven ids in field order and stops at the first missing one, throwing with
 * its resource name. The avatar container is wrapped as a nested ChatAvatarLayoutBinding as soon
 * as it is found, and both inflate overloads end in bind.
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

public final class ChatIncomingTextMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Nested binding. Its root is the included FrameLayout and its avatarImageView the image inside.
   */
  @NonNull
  public final ChatAvatarLayoutBinding layoutAvatar;

  @NonNull
  public final TextView mesaageTextView;

  /**
   * Typed as TextView, so the view with this id in the layout must be a TextView or a subclass.
   * Otherwise its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView squadLeaderIcon;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatIncomingTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatContentView chatContentView, @NonNull TextView dateTextView,
      @NonNull ChatAvatarLayoutBinding layoutAvatar, @NonNull TextView mesaageTextView,
      @NonNull TextView squadLeaderIcon, @NonNull TextView timeTextView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.layoutAvatar = layoutAvatar;
    this.mesaageTextView = mesaageTextView;
    this.squadLeaderIcon = squadLeaderIcon;
    this.timeTextView = timeTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIncomingTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The root is added to it by the next lines,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_incoming_text_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingTextMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to that lookup. For example, finding everything up to
    // squadLeaderIcon and failing there leaves id as R.id.squadLeaderIcon, and that name ends the
    // message.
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
      // Delegating to ChatAvatarLayoutBinding.bind can throw its own exception, when the container
      // is not a FrameLayout or has no avatarImageView. It does so before mesaageTextView and the
      // later ids are looked up.
      ChatAvatarLayoutBinding binding_layoutAvatar = ChatAvatarLayoutBinding.bind(layoutAvatar);

      id = R.id.mesaageTextView;
      TextView mesaageTextView = ViewBindings.findChildViewById(rootView, id);
      if (mesaageTextView == null) {
        break missingId;
      }

      id = R.id.squadLeaderIcon;
      TextView squadLeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (squadLeaderIcon == null) {
        break missingId;
      }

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
      return new ChatIncomingTextMessageItemBinding((ConstraintLayout) rootView, chatContentView,
          dateTextView, binding_layoutAvatar, mesaageTextView, squadLeaderIcon, timeTextView,
          usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
