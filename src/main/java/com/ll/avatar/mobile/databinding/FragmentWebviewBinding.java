/*
 * Gives typed access to the fragment_webview layout for data binding. The protected constructor
 * assigns the three public view fields once, and the concrete FragmentWebviewBindingImpl calls it
 * after it finds the views. Every static factory ends in one of two ViewDataBinding entry points
 * keyed on R.layout.fragment_webview. inflateInternal builds a new view tree, and bind wraps a
 * tree that is already inflated. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;

/**
 * Binding for fragment_webview: the nav bar, the page's load progress and the container the
 * WebView is added to.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final NavBar navBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout webViewContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * FragmentWebviewBindingImpl passes 0.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavBar navBar, ProgressBar progressBar, FrameLayout webViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.progressBar = progressBar;
    this.webViewContainer = webViewContainer;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, as with LayoutInflater.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the tree stays detached, for the caller to add.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
