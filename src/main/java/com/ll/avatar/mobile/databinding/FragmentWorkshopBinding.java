/*
 * Declares the data-binding holder for the workshop fragment layout and exposes its content frame
 * and nav bar as final fields. Every inflate and bind overload ends in the ViewDataBinding helpers
 * with R.layout.fragment_workshop. The overloads without a component argument pass
 * DataBindingUtil's default component. Because the class is abstract, instances come only from
 * those helpers, as some concrete subclass.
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
import com.ll.avatar.ui.view.NavBar;

public abstract class FragmentWorkshopBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final NavBar navbar;

  protected FragmentWorkshopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, NavBar navbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.navbar = navbar;
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded unchanged, so the library helper decides whether the inflated view
    // is added to root.
    return ViewDataBinding.<FragmentWorkshopBinding>inflateInternal(inflater, R.layout.fragment_workshop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the result is a detached view whose root layout params are
    // not resolved.
    return ViewDataBinding.<FragmentWorkshopBinding>inflateInternal(inflater, R.layout.fragment_workshop, null, false, component);
  }

  public static FragmentWorkshopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkshopBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the component, view and layout id to the inherited static bind and casts its result to
    // this type. The view is therefore expected to come from the workshop layout.
    return (FragmentWorkshopBinding)bind(component, view, R.layout.fragment_workshop);
  }
}
