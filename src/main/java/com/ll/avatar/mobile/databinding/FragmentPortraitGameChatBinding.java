/*
 * Declares the data-binding holder for R.layout.fragment_portrait_game_chat, with ten view fields
 * covering the message list, the input row and the panel containers. A concrete subclass fills
 * these fields through the protected constructor. Each static inflate and bind overload either
 * passes an explicit binding component or falls back to DataBindingUtil.getDefaultComponent, and
 * then routes to ViewDataBinding, which builds or binds the layout and creates the matching
 * concrete binding. The class is abstract, so instances come from these factories.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.effective.android.panel.view.panel.PanelContainer;
import com.ll.avatar.imui.chat.component.MessageContentContainer;
import com.ll.avatar.imui.chat.list.MessageRecyclerView;
import com.ll.avatar.mobile.R;

public abstract class FragmentPortraitGameChatBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout edtLayout;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final TextView edtSinglelineText;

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
  public final FrameLayout llMessages;

  @NonNull
  public final MessageRecyclerView rvMessages;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * view arguments arrive already resolved, so none are looked up here.
   */
  protected FragmentPortraitGameChatBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout edtLayout, EditText edtMessage, TextView edtSinglelineText,
      LinearLayout flInput, PanelSwitchLayout lPanelSwitch, ConstraintLayout layoutInputPanel,
      MessageContentContainer llContentContainer, PanelContainer llExtensionContainer,
      FrameLayout llMessages, MessageRecyclerView rvMessages) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtLayout = edtLayout;
    this.edtMessage = edtMessage;
    this.edtSinglelineText = edtSinglelineText;
    this.flInput = flInput;
    this.lPanelSwitch = lPanelSwitch;
    this.layoutInputPanel = layoutInputPanel;
    this.llContentContainer = llContentContainer;
    this.llExtensionContainer = llExtensionContainer;
    this.llMessages = llMessages;
    this.rvMessages = rvMessages;
  }

  @NonNull
  public static FragmentPortraitGameChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortraitGameChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, and the view tree and its binding come back as a
    // single object.
    return ViewDataBinding.<FragmentPortraitGameChatBinding>inflateInternal(inflater, R.layout.fragment_portrait_game_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortraitGameChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortraitGameChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root is inflated standalone and is not added to any
    // container.
    return ViewDataBinding.<FragmentPortraitGameChatBinding>inflateInternal(inflater, R.layout.fragment_portrait_game_chat, null, false, component);
  }

  public static FragmentPortraitGameChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPortraitGameChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view instead of inflating one. The cast assumes the view came from this
    // layout, so that the library yields this type.
    return (FragmentPortraitGameChatBinding)bind(component, view, R.layout.fragment_portrait_game_chat);
  }
}
