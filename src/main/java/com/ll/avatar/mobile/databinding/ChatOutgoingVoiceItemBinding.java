/*
 * Holds typed views for the outgoing voice chat item, adding audio playback views to the usual
 * chat views: an AudioPlayView, a duration TextView, a LottieAnimationView and a plain View. Each
 * inflate overload builds the layout and passes its root to bind. bind looks up ten ids in a fixed
 * order, and the first one that returns null stops the sequence and turns into a
 * NullPointerException. On success, a binding with ten non-null final fields wraps the
 * ConstraintLayout root that getRoot returns.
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
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class ChatOutgoingVoiceItemBinding implements ViewBinding {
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

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final CustomIcon failureImageView;

  @NonNull
  public final CustomIcon loadingImageView;

  @NonNull
  public final LottieAnimationView playIconView;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View playProgressView;

  @NonNull
  public final TextView timeTextView;

  /**
   * Private; bind is the only caller and passes only views its lookups have already found.
   */
  private ChatOutgoingVoiceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioPlayView audioPlayView, @NonNull ChatContentView chatContentView,
      @NonNull TextView dateTextView, @NonNull TextView durationTextView,
      @NonNull TextView errorTextView, @NonNull CustomIcon failureImageView,
      @NonNull CustomIcon loadingImageView, @NonNull LottieAnimationView playIconView,
      @NonNull View playProgressView, @NonNull TextView timeTextView) {
    this.rootView = rootView;
    this.audioPlayView = audioPlayView;
    this.chatContentView = chatContentView;
    this.dateTextView = dateTextView;
    this.durationTextView = durationTextView;
    this.errorTextView = errorTextView;
    this.failureImageView = failureImageView;
    this.loadingImageView = loadingImageView;
    this.playIconView = playIconView;
    this.playProgressView = playProgressView;
    this.timeTextView = timeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOutgoingVoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that passes no parent and does not attach; the caller adds getRoot to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutgoingVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with false, so the inflater never attaches the view; when attachToParent is
    // true, the explicit addView below does it and parent must be non-null.
    View root = inflater.inflate(R.layout.chat_outgoing_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutgoingVoiceItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Example: if audioPlayView is found but chatContentView is not, id holds R.id.chatContentView
    // at the break and none of the eight later views are looked up.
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

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.failureImageView;
      CustomIcon failureImageView = ViewBindings.findChildViewById(rootView, id);
      if (failureImageView == null) {
        break missingId;
      }

      id = R.id.loadingImageView;
      CustomIcon loadingImageView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageView == null) {
        break missingId;
      }

      // Typed as LottieAnimationView, so a view with this id of another class would fail on
      // assignment, not at the null check below.
      id = R.id.playIconView;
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

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException here after all lookups have passed.
      return new ChatOutgoingVoiceItemBinding((ConstraintLayout) rootView, audioPlayView,
          chatContentView, dateTextView, durationTextView, errorTextView, failureImageView,
          loadingImageView, playIconView, playProgressView, timeTextView);
    }
    // Reached only after a break, with id still set to the failed lookup's id; the resource name
    // makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
