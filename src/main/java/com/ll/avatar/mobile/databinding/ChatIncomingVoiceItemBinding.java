/*
 * Binds the incoming voice item: a ConstraintLayout root with an AudioPlayView, a ChatContentView,
 * date, duration, time and username TextViews, a LottieAnimationView play icon, a plain View for
 * play progress, and an included avatar. bind checks nine ids in field order and throws on the
 * first one missing, naming it. The avatar container becomes a nested ChatAvatarLayoutBinding as
 * soon as it is found. Both inflate overloads run the same bind, so inflating and binding an
 * existing view enforce the same ids.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.imui.chat.audio.AudioPlayView;
import com.ll.avatar.imui.chat.component.ChatContentView;
import com.ll.avatar.mobile.R;

public final class ChatIncomingVoiceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioPlayView audioPlayView;

  @NonNull
  public final ChatContentView chatContentView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView durationTextView;

  /**
   * Nested binding for the included avatar. The image is its avatarImageView field.
   */
  @NonNull
  public final ChatAvatarLayoutBinding layoutAvatar;

  @NonNull
  public final LottieAnimationView playIconView;

  /**
   * Typed only as View, so whatever view class carries this id is accepted without a class check.
   */
  @NonNull
  public final View playProgressView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView usernameTextView;

  private ChatIncomingVoiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayView audioPlayView, @NonNull ChatContentView chatContentView,
      @NonNull TextView dateTextView, @NonNull TextView durationTextView,
      @NonNull ChatAvatarLayoutBinding layoutAvatar, @NonNull LottieAnimationView playIconView,
      @NonNull View playProgressView, @NonNull TextView timeTextView,
      @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.audioPlayView = audioPlayView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.durationTextView = durationTextView;
    this.layoutAvatar = layoutAvatar;
    this.playIconView = playIconView;
    this.playProgressView = playProgressView;
    this.timeTextView = timeTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIncomingVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false takes layout params from parent. Attaching waits for the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_incoming_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingVoiceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id left at the id that failed. For example, if the avatar
    // is bound but playIconView is absent, id is R.id.playIconView and the exception names it.
    missingId: {
      id = R.id.audioPlayView;
      AudioPlayView audioPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayView == null) {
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

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      View layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }
      // ChatAvatarLayoutBinding.bind may throw first, for a non-FrameLayout container or a missing
      // avatarImageView. In that case playIconView and the ids after it are never looked up.
      ChatAvatarLayoutBinding binding_layoutAvatar = ChatAvatarLayoutBinding.bind(layoutAvatar);

      id = R.id.playIconView;
      // A view with this id that is not a LottieAnimationView fails with ClassCastException at
      // this assignment, not with the missing-view exception.
      LottieAnimationView playIconView = ViewBindings.findChildViewById(rootView, id);
      if (playIconView == null) {
        break missingId;
      }

      id = R.id.playProgressView;
      View playProgressView = ViewBindings.findChildViewById(rootView, id);
      if (playProgressView == null) {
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
      return new ChatIncomingVoiceItemBinding((ConstraintLayout) rootView, audioPlayView,
          chatContentView, dateTextView, durationTextView, binding_layoutAvatar, playIconView,
          playProgressView, timeTextView, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
