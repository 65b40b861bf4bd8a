/*
 * Declares the data-binding class for the UI demo layout, with one bindable variable of type
 * UIDemoFragment. Being abstract, it leaves setFragment and the view wiring to a concrete
 * subclass. All inflate and bind overloads go through the ViewDataBinding helpers with the
 * fragment_ui_demo layout id. The variants without a component argument pass DataBindingUtil's
 * default component.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.demo.UIDemoFragment;

public abstract class FragmentUiDemoBinding extends ViewDataBinding {
  /**
   * Holds the bound fragment; getFragment returns null until a fragment has been set.
   */
  @Bindable
  protected UIDemoFragment mFragment;

  protected FragmentUiDemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Declared abstract, so how the value is stored and views refreshed lies in the implementing
   * subclass.
   */
  public abstract void setFragment(@Nullable UIDemoFragment fragment);

  @Nullable
  public UIDemoFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentUiDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and calls the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUiDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_ui_demo with the given root and attach flag, then casts the resulting
    // binding to this type.
    return ViewDataBinding.<FragmentUiDemoBinding>inflateInternal(inflater, R.layout.fragment_ui_demo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUiDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUiDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached.
    return ViewDataBinding.<FragmentUiDemoBinding>inflateInternal(inflater, R.layout.fragment_ui_demo, null, false, component);
  }

  @NonNull
  public static FragmentUiDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUiDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of fragment_ui_demo rather than inflating a new one, and casts the
    // result.
    return (FragmentUiDemoBinding)bind(component, view, R.layout.fragment_ui_demo);
  }
}
