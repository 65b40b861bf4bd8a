/*
 * Gives typed data-binding access to the single LoadingCardView in the pull footer layout. All the
 * static factories pass R.layout.common_pull_footer to ViewDataBinding. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated ones that
 * take it as an Object.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.LoadingCardView;

public abstract class CommonPullFooterBinding extends ViewDataBinding {
  @NonNull
  public final LoadingCardView loadingCard;

  protected CommonPullFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingCardView loadingCard) {
    super(_bindingComponent, _root, _localFieldCount);
    // loadingCard is final and set once here, so it stays tied to the view tree this binding was
    // created for.
    this.loadingCard = loadingCard;
  }

  @NonNull
  public static CommonPullFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless one was set with setDefaultComponent, so by default
    // no component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CommonPullFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonPullFooterBinding>inflateInternal(inflater, R.layout.common_pull_footer, root, attachToRoot, component);
  }

  @NonNull
  public static CommonPullFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @NonNull
  @Deprecated
  public static CommonPullFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the footer view comes back detached and without
    // layout params taken from a parent, so the caller must attach it.
    return ViewDataBinding.<CommonPullFooterBinding>inflateInternal(inflater, R.layout.common_pull_footer, null, false, component);
  }

  public static CommonPullFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @Deprecated
  public static CommonPullFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id limits the bind to common_pull_footer, so the cast holds only when view is
    // that layout's root.
    return (CommonPullFooterBinding)bind(component, view, R.layout.common_pull_footer);
  }
}
