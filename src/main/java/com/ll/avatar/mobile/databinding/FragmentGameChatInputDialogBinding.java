/*
 * Binds the five required views of the chat input dialog layout, whose root is a FrameLayout.
 * Callers either inflate through one of the inflate methods or pass an existing tree to bind. bind
 * returns a fully populated binding or throws a NullPointerException naming the first missing view
 * id; this layout has no optional views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public final class FragmentGameChatInputDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final FrameLayout inputLayout;

  /**
   * Typed as ConstraintLayout because bind assigns the lookup result to that type; a view with
   * this id of another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout inputView;

  @NonNull
  public final CustomIcon sendButton;

  @NonNull
  public final FrameLayout sendLayout;

  private FragmentGameChatInputDialogBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edtMessage, @NonNull FrameLayout inputLayout,
      @NonNull ConstraintLayout inputView, @NonNull CustomIcon sendButton,
      @NonNull FrameLayout sendLayout) {
    this.rootView = rootView;
    this.edtMessage = edtMessage;
    this.inputLayout = inputLayout;
    this.inputView = inputView;
    this.sendButton = sendButton;
    this.sendLayout = sendLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameChatInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameChatInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the dialog layout's FrameLayout
    // root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.fragment_game_chat_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameChatInputDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the message names the
      // earliest one, e.g. edt_message before send_button.
      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.input_layout;
      FrameLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.input_view;
      ConstraintLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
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

      // Reached only when all five lookups returned non-null views.
      return new FragmentGameChatInputDialogBinding((FrameLayout) rootView, edtMessage, inputLayout,
          inputView, sendButton, sendLayout);
    }
    // Uses the id left by the last lookup attempted to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
