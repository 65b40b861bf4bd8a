/*
 * Binds layout_game_chat_input_view, a ConstraintLayout root holding two CustomIcon views, a
 * LinearLayout, a FrameLayout and an EditText, to typed fields. Inflation hands the root to bind,
 * which resolves the five children in order and constructs the binding only if every one is found.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class LayoutGameChatInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * emojiButton and sendButton are both CustomIcon, so their constructor positions must stay in
   * step with bind's call.
   */
  @NonNull
  public final CustomIcon emojiButton;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final CustomIcon sendButton;

  @NonNull
  public final FrameLayout sendLayout;

  @NonNull
  public final EditText textMessage;

  private LayoutGameChatInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomIcon emojiButton, @NonNull LinearLayout inputLayout,
      @NonNull CustomIcon sendButton, @NonNull FrameLayout sendLayout,
      @NonNull EditText textMessage) {
    this.rootView = rootView;
    this.emojiButton = emojiButton;
    this.inputLayout = inputLayout;
    this.sendButton = sendButton;
    this.sendLayout = sendLayout;
    this.textMessage = textMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameChatInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's root because attachToRoot is false; parent may be null
    // only while attachToParent is false.
    View root = inflater.inflate(R.layout.layout_game_chat_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameChatInputViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase, so a missing-view message
      // names emoji_button, not emojiButton.
      id = R.id.emoji_button;
      CustomIcon emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.send_button;
      CustomIcon sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.send_layout;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.text_message;
      // The field is typed EditText, so the layout entry must be an EditText or a subclass, or
      // this assignment throws ClassCastException.
      EditText textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutGameChatInputViewBinding((ConstraintLayout) rootView, emojiButton,
          inputLayout, sendButton, sendLayout, textMessage);
    }
    // If every view up to send_layout is found but text_message is absent, id is R.id.text_message
    // and the message ends with id/text_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
