/*
 * Holds typed, non-null references to the views of the chat screen layout and two bindable
 * variables: a chat view model and an audio record helper. Every static factory ends in the data
 * binding library (inflateInternal, or bind with R.layout.fragment_chat). The library builds a
 * concrete subclass, which locates the views and passes them into the protected constructor. After
 * creation, callers set the variables through the abstract setters, and the getters return
 * whatever was last stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.PanelContainer;
import com.ll.avatar.imui.chat.ChatViewModel;
import com.ll.avatar.imui.chat.audio.ChatAudioRecordHelper;
import com.ll.avatar.imui.chat.component.MessageContentContainer;
import com.ll.avatar.imui.chat.component.PanelView;
import com.ll.avatar.imui.chat.list.MessageRecyclerView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

// 这个类文件是自动生成的，会把 fragment_chat.xml 的控件都生成成字段
// 所以我们可以直接使用

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout edtLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final TextView edtSinglelineText;

  @NonNull
  public final CustomIcon emojiButton;

  @NonNull
  public final FrameLayout endLayout;

  @NonNull
  public final LinearLayout flInput;

  @NonNull
  public final PanelSwitchLayout lPanelSwitch;

  @NonNull
  public final ConstraintLayout layoutInputPanel;

  @NonNull
  public final MessageContentContainer llContentContainer;

  @NonNull
  public final PanelContainer llExtensionContainer;

  @NonNull
  public final LinearLayout llInvite;

  @NonNull
  public final FrameLayout llMessages;

  @NonNull
  public final TextView messageDateTextView;

  @NonNull
  public final PanelView panelEmotion;

  @NonNull
  public final CustomIcon picButton;

  @NonNull
  public final RecyclerView rcvPromptList;

  @NonNull
  public final MessageRecyclerView rvMessages;

  @NonNull
  public final CustomIcon sendButton;

  @NonNull
  public final TextView tvNoMessages;

  /**
   * Last view model handed to setViewModel; it stays null until a caller sets it, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected ChatViewModel mViewModel;

  /**
   * Last helper handed to setVoiceRecordHelper; it stays null until set, and the subclass decides
   * whether storing it triggers any rebind.
   */
  @Bindable
  protected ChatAudioRecordHelper mVoiceRecordHelper;

  /**
   * The subclass has already found every view and passes them in this parameter order.
   * _localFieldCount is the number of observable slots the subclass may register with
   * ViewDataBinding for change callbacks.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout edtLayout, EditText edtMessage, TextView edtSinglelineText,
      CustomIcon emojiButton, FrameLayout endLayout, LinearLayout flInput,
      PanelSwitchLayout lPanelSwitch, ConstraintLayout layoutInputPanel,
      MessageContentContainer llContentContainer, PanelContainer llExtensionContainer,
      LinearLayout llInvite, FrameLayout llMessages, TextView messageDateTextView,
      PanelView panelEmotion, CustomIcon picButton, RecyclerView rcvPromptList,
      MessageRecyclerView rvMessages, CustomIcon sendButton, TextView tvNoMessages) {
    // The base class must receive the root and component before any field is assigned, because
    // Java requires super to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLayout = edtLayout;
    this.edtMessage = edtMessage;
    this.edtSinglelineText = edtSinglelineText;
    this.emojiButton = emojiButton;
    this.endLayout = endLayout;
    this.flInput = flInput;
    this.lPanelSwitch = lPanelSwitch;
    this.layoutInputPanel = layoutInputPanel;
    this.llContentContainer = llContentContainer;
    this.llExtensionContainer = llExtensionContainer;
    this.llInvite = llInvite;
    this.llMessages = llMessages;
    this.messageDateTextView = messageDateTextView;
    this.panelEmotion = panelEmotion;
    this.picButton = picButton;
    this.rcvPromptList = rcvPromptList;
    this.rvMessages = rvMessages;
    this.sendButton = sendButton;
    this.tvNoMessages = tvNoMessages;
  }

  /**
   * Abstract so the subclass can pair storing the value with marking bindings dirty and scheduling
   * a rebind.
   */
  public abstract void setViewModel(@Nullable ChatViewModel viewModel);

  @Nullable
  public ChatViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setVoiceRecordHelper(@Nullable ChatAudioRecordHelper voiceRecordHelper);

  @Nullable
  public ChatAudioRecordHelper getVoiceRecordHelper() {
    return mVoiceRecordHelper;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding subclass for the given
    // layout id; attachToRoot follows LayoutInflater rules.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the caller must add getRoot to a parent itself.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    // The view must be the root of an inflated fragment_chat layout, because the library looks up
    // the binding class by that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a general ViewDataBinding, so the cast narrows it to this type.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
