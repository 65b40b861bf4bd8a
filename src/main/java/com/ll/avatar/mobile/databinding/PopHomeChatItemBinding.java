/*
 * Declares two TextView handles for pop_home_chat_item and routes every inflate and bind overload
 * through ViewDataBinding with that layout id. The binding declares no variables. The concrete
 * object comes from the data-binding component passed in, or DataBindingUtil's default when none
 * is given.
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

public abstract class PopHomeChatItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvLabel;

  /**
   * The base receives the component, the root view and the observed-field count. The two text
   * views are stored once and never reassigned.
   */
  protected PopHomeChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvIcon, TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIcon = tvIcon;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static PopHomeChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopHomeChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates pop_home_chat_item, adds it to root when attachToRoot is true, and
    // returns the binding for the inflated view.
    return ViewDataBinding.<PopHomeChatItemBinding>inflateInternal(inflater, R.layout.pop_home_chat_item, root, attachToRoot, component);
  }

  @NonNull
  public static PopHomeChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopHomeChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, so the returned binding's root view has no parent.
    return ViewDataBinding.<PopHomeChatItemBinding>inflateInternal(inflater, R.layout.pop_home_chat_item, null, false, component);
  }

  public static PopHomeChatItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopHomeChatItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from pop_home_chat_item. That is the layout
    // id the base bind uses to resolve the binding.
    return (PopHomeChatItemBinding)bind(component, view, R.layout.pop_home_chat_item);
  }
}
