/*
 * Declares the data-binding holder for R.layout.fragment_react_native, exposing a single
 * FrameLayout named content. Each inflate and bind overload ends in ViewDataBinding with that
 * layout id, using the default binding component unless one is passed. The library supplies the
 * concrete subclass.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public abstract class FragmentReactNativeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  /**
   * _localFieldCount is forwarded to ViewDataBinding unchanged, and the content view arrives
   * already resolved by the subclass.
   */
  protected FragmentReactNativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static FragmentReactNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReactNativeBinding>inflateInternal(inflater, R.layout.fragment_react_native, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReactNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReactNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the tree is inflated standalone and left unattached.
    return ViewDataBinding.<FragmentReactNativeBinding>inflateInternal(inflater, R.layout.fragment_react_native, null, false, component);
  }

  public static FragmentReactNativeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReactNativeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so that the library returns this
    // binding type for it.
    return (FragmentReactNativeBinding)bind(component, view, R.layout.fragment_react_native);
  }
}
