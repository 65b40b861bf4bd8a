/*
 * Declares the data-binding contract for the squad focus layout: three view fields filled from the
 * inflated hierarchy and two boolean variables, showMute and showRemove, whose setters a subclass
 * supplies. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component on to the overloads that take one. Those overloads hand
 * R.layout.fragment_squad_focus to ViewDataBinding, which supplies the concrete binding. The
 * getters read the protected fields directly, so they return whatever the subclass setter last
 * stored, or false before any set.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public abstract class FragmentSquadFocusBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView bottomPanel;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout unityContainer;

  @Bindable
  protected boolean mShowMute;

  @Bindable
  protected boolean mShowRemove;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is passed
   * unchanged to ViewDataBinding.
   */
  protected FragmentSquadFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView bottomPanel, View statusBar, FrameLayout unityContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.statusBar = statusBar;
    this.unityContainer = unityContainer;
  }

  public abstract void setShowMute(boolean showMute);

  public boolean getShowMute() {
    return mShowMute;
  }

  public abstract void setShowRemove(boolean showRemove);

  public boolean getShowRemove() {
    return mShowRemove;
  }

  @NonNull
  public static FragmentSquadFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSquadFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSquadFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged along with the layout id, so here attaching is
    // left to the library rather than done by hand.
    return ViewDataBinding.<FragmentSquadFocusBinding>inflateInternal(inflater, R.layout.fragment_squad_focus, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSquadFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSquadFocusBinding>inflateInternal(inflater, R.layout.fragment_squad_focus, null, false, component);
  }

  @NonNull
  public static FragmentSquadFocusBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSquadFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls ViewDataBinding's static bind(Object, View, int); the cast fails with
    // ClassCastException if the layout maps to a binding of another class.
    return (FragmentSquadFocusBinding)bind(component, view, R.layout.fragment_squad_focus);
  }
}
