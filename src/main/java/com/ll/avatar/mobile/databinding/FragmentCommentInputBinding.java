/*
 * Wraps the comment input screen, whose root is a FrameLayout. It holds a panel switch layout with
 * its content and extension containers, an emoji panel, a nested fragment container, and the
 * message input row, where the emoji and send buttons are plain TextViews. Both inflate overloads
 * inflate without attaching, add the root to the parent when asked, and then call bind. bind finds
 * thirteen child views by id in a fixed order and builds the instance only if every one is
 * present.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.content.LinearContentContainer;
import com.effective.android.panel.view.panel.PanelContainer;
import com.ll.avatar.imui.chat.component.PanelView;
import com.ll.avatar.mobile.R;

/**
 * Holds strong references to its views, so an instance kept past the view's lifetime also keeps
 * that view tree alive.
 */
public final class FragmentCommentInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout edtLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final TextView edtSinglelineText;

  /**
   * Typed as TextView, so the layout's emojiButton may be any TextView subclass.
   */
  @NonNull
  public final TextView emojiButton;

  @NonNull
  public final LinearLayout flInput;

  /**
   * Holds a nested fragment; this binding only exposes the container and does not manage the
   * fragment inside it.
   */
  @NonNull
  public final FragmentContainerView fragmentCommentChat;

  @NonNull
  public final PanelSwitchLayout lPanelSwitch;

  @NonNull
  public final ConstraintLayout layoutInputPanel;

  @NonNull
  public final LinearContentContainer llContentContainer;

  @NonNull
  public final PanelContainer llExtensionContainer;

  @NonNull
  public final LinearLayout llInputMax;

  @NonNull
  public final PanelView panelEmotion;

  /**
   * Like emojiButton, exposed only as a TextView.
   */
  @NonNull
  public final TextView sendButton;

  private FragmentCommentInputBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout edtLayout, @NonNull EditText edtMessage,
      @NonNull TextView edtSinglelineText, @NonNull TextView emojiButton,
      @NonNull LinearLayout flInput, @NonNull FragmentContainerView fragmentCommentChat,
      @NonNull PanelSwitchLayout lPanelSwitch, @NonNull ConstraintLayout layoutInputPanel,
      @NonNull LinearContentContainer llContentContainer,
      @NonNull PanelContainer llExtensionContainer, @NonNull LinearLayout llInputMax,
      @NonNull PanelView panelEmotion, @NonNull TextView sendButton) {
    // Every field is final and set once here, so a binding never changes which views it points to.
    this.rootView = rootView;
    this.edtLayout = edtLayout;
    this.edtMessage = edtMessage;
    this.edtSinglelineText = edtSinglelineText;
    this.emojiButton = emojiButton;
    this.flInput = flInput;
    this.fragmentCommentChat = fragmentCommentChat;
    this.lPanelSwitch = lPanelSwitch;
    this.layoutInputPanel = layoutInputPanel;
    this.llContentContainer = llContentContainer;
    this.llExtensionContainer = llExtensionContainer;
    this.llInputMax = llInputMax;
    this.panelEmotion = panelEmotion;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no parent layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind casts to FrameLayout; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_comment_input, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. The first null breaks out of the block with id still holding
    // that view's id, so only the first missing view is reported.
    missingId: {
      id = R.id.edt_layout;
      // findChildViewById searches beneath rootView and returns null when the id is absent, which
      // ends the block.
      FrameLayout edtLayout = ViewBindings.findChildViewById(rootView, id);
      if (edtLayout == null) {
        break missingId;
      }

      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.edt_singleline_text;
      TextView edtSinglelineText = ViewBindings.findChildViewById(rootView, id);
      if (edtSinglelineText == null) {
        break missingId;
      }

      id = R.id.emojiButton;
      // The layout's view must be a TextView or a subclass; a view of another type would fail the
      // implicit cast at this assignment.
      TextView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.fl_input;
      LinearLayout flInput = ViewBindings.findChildViewById(rootView, id);
      if (flInput == null) {
        break missingId;
      }

      id = R.id.fragment_comment_chat;
      // The container must exist in the layout for bind to succeed, even before any fragment is
      // placed in it.
      FragmentContainerView fragmentCommentChat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCommentChat == null) {
        break missingId;
      }

      id = R.id.l_panel_switch;
      // The panel switch layout, its content container, its extension container and the emoji
      // panel must all be present together, or bind fails on the first one missing.
      PanelSwitchLayout lPanelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (lPanelSwitch == null) {
        break missingId;
      }

      id = R.id.layout_input_panel;
      ConstraintLayout layoutInputPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputPanel == null) {
        break missingId;
      }

      id = R.id.ll_content_container;
      LinearContentContainer llContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_extension_container;
      PanelContainer llExtensionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llExtensionContainer == null) {
        break missingId;
      }

      id = R.id.llInputMax;
      LinearLayout llInputMax = ViewBindings.findChildViewById(rootView, id);
      if (llInputMax == null) {
        break missingId;
      }

      id = R.id.panel_emotion;
      PanelView panelEmotion = ViewBindings.findChildViewById(rootView, id);
      if (panelEmotion == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; a different root type throws ClassCastException here.
      return new FragmentCommentInputBinding((FrameLayout) rootView, edtLayout, edtMessage,
          edtSinglelineText, emojiButton, flInput, fragmentCommentChat, lPanelSwitch,
          layoutInputPanel, llContentContainer, llExtensionContainer, llInputMax, panelEmotion,
          sendButton);
    }
    // Turns the numeric id of the first missing view into its resource name, and the exception
    // message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
