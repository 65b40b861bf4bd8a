/*
 * Declares the data-binding type for a chat message row, exposing its message TextView. Unlike
 * plain view bindings, the instance is created by the data binding library from the layout id: the
 * inflate and bind overloads without a component fetch DataBindingUtil's default component and
 * delegate to the overloads that take one, which call the library's inflateInternal or bind and
 * cast the result to this type.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

/**
 * 聊天消息单行view
 */
public abstract class ItemGameChatMessageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessage;

  /**
   * Subclasses pass the binding component, root and local field count to ViewDataBinding, and the
   * message TextView is stored as a final field.
   */
  protected ItemGameChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ItemGameChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers that need no custom component
    // use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemGameChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_game_chat_message under the given root and returns the binding
    // the library has for that layout; the cast requires that binding to be of this type.
    return (ItemGameChatMessageBinding)ViewDataBinding.<ItemGameChatMessageBinding>inflateInternal(inflater, R.layout.item_game_chat_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGameChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemGameChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the attach form, but with a null root and false, so the view is inflated without
    // parent layout params and left detached.
    return (ItemGameChatMessageBinding)ViewDataBinding.<ItemGameChatMessageBinding>inflateInternal(inflater, R.layout.item_game_chat_message, null, false, component);
  }

  public static ItemGameChatMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemGameChatMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for an already inflated view; the
    // cast fails if the view was inflated from a different layout.
    return (ItemGameChatMessageBinding)bind(component, view, R.layout.item_game_chat_message);
  }
}
