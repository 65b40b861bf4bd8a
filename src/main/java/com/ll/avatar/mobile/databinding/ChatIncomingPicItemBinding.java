/*
 * Binds the incoming picture item: a ConstraintLayout root with a CardView bgLoading, a
 * ChatContentView, a MessageImageView for the picture, a RoundProgressBar picLoading, date, time
 * and username TextViews, and an included avatar. bind looks up eight ids in field order and stops
 * at the first one missing, naming it in a NullPointerException. The avatar container is bound as
 * a nested ChatAvatarLayoutBinding as soon as it is found. Both inflate overloads funnel into
 * bind, so inflating and binding an existing view apply the same checks.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.chat.component.ChatContentView;
import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.imui.view.message.MessageImageView;
import com.ll.avatar.mobile.R;

public final class ChatIncomingPicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView bgLoading;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Holds the included avatar as its own binding, whose avatarImageView is the image inside that
   * layout.
   */
  @NonNull
  public final ChatAvatarLayoutBinding layoutAvatar;

  @NonNull
  public final MessageImageView picImageView;

  @NonNull
  public final RoundProgressBar picLoading;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatIncomingPicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView bgLoading, @NonNull ChatContentView chatContentView,
      @NonNull TextView dateTextView, @NonNull ChatAvatarLayoutBinding layoutAvatar,
      @NonNull MessageImageView picImageView, @NonNull RoundProgressBar picLoading,
      @NonNull TextView timeTextView, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.bgLoading = bgLoading;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.layoutAvatar = layoutAvatar;
    this.picImageView = picImageView;
    this.picLoading = picLoading;
    this.timeTextView = timeTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIncomingPicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingPicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false makes the inflater derive layout params from parent without
    // attaching. addView then attaches only when asked, so a caller passing true must pass a
    // parent.
    View root = inflater.inflate(R.layout.chat_incoming_pic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingPicItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if bgLoading through the avatar are found but picImageView is absent, the break
    // leaves id equal to R.id.picImageView. The exception message then carries that name in
    // package:id/entry form.
    missingId: {
      id = R.id.bgLoading;
      CardView bgLoading = ViewBindings.findChildViewById(rootView, id);
      if (bgLoading == null) {
        break missingId;
      }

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
      // Binding the avatar here can throw from ChatAvatarLayoutBinding, for a non-FrameLayout
      // container or a missing avatarImageView. That happens before picImageView, picLoading, time
      // and username are checked.
      ChatAvatarLayoutBinding binding_layoutAvatar = ChatAvatarLayoutBinding.bind(layoutAvatar);

      id = R.id.picImageView;
      // The result takes its type from this variable. If a view with this id is not a
      // MessageImageView, a ClassCastException occurs instead of the missing-view exception.
      MessageImageView picImageView = ViewBindings.findChildViewById(rootView, id);
      if (picImageView == null) {
        break missingId;
      }

      id = R.id.picLoading;
      RoundProgressBar picLoading = ViewBindings.findChildViewById(rootView, id);
      if (picLoading == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChatIncomingPicItemBinding((ConstraintLayout) rootView, bgLoading, chatContentView,
          dateTextView, binding_layoutAvatar, picImageView, picLoading, timeTextView,
          usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
