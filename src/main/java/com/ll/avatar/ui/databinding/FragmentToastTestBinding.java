/*
 * Declares the data-binding class for the toast test layout, with one bindable variable holding a
 * ToastTestFragment. The class is abstract: a concrete subclass supplies setFragment and the view
 * wiring. Every inflate and bind overload routes through the ViewDataBinding helpers with the
 * fragment_toast_test layout id. The overloads without a component argument pass DataBindingUtil's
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
import com.ll.avatar.ui.demo.ToastTestFragment;

public abstract class FragmentToastTestBinding extends ViewDataBinding {
  /**
   * The bound fragment; it is null from construction until setFragment stores a value.
   */
  @Bindable
  protected ToastTestFragment mFragment;

  protected FragmentToastTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so storing the fragment and refreshing dependent views is left to the implementing
   * subclass.
   */
  public abstract void setFragment(@Nullable ToastTestFragment fragment);

  @Nullable
  public ToastTestFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentToastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_toast_test and returns its binding cast to this type. root and
    // attachToRoot work as in LayoutInflater.
    return ViewDataBinding.<FragmentToastTestBinding>inflateInternal(inflater, R.layout.fragment_toast_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentToastTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToastTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root view is returned detached.
    return ViewDataBinding.<FragmentToastTestBinding>inflateInternal(inflater, R.layout.fragment_toast_test, null, false, component);
  }

  @NonNull
  public static FragmentToastTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentToastTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an already inflated view of fragment_toast_test and casts it to
    // this class.
    return (FragmentToastTestBinding)bind(component, view, R.layout.fragment_toast_test);
  }
}
