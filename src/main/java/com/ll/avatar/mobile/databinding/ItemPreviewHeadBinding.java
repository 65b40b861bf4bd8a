/*
 * Gives typed access to the item_preview_head layout through the data binding library, exposing
 * its one AvatarImageView as ivHead. Each inflate and bind overload without a component fetches
 * DataBindingUtil.getDefaultComponent() and passes it to the overload that takes one. Only those
 * component-taking overloads hand the layout id to the framework.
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
import com.ll.avatar.ui.view.AvatarImageView;

public abstract class ItemPreviewHeadBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView ivHead;

  /**
   * Called by the concrete subclass with the view already looked up. _localFieldCount is the
   * number of observable fields the binding tracks.
   */
  protected ItemPreviewHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
  }

  @NonNull
  public static ItemPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_preview_head and returns the binding registered for that
    // layout id. attachToRoot decides whether the new view is added to root.
    return ViewDataBinding.<ItemPreviewHeadBinding>inflateInternal(inflater, R.layout.item_preview_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPreviewHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviewHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is not attached to anything, so no
    // parent's layout params are applied to it.
    return ViewDataBinding.<ItemPreviewHeadBinding>inflateInternal(inflater, R.layout.item_preview_head, null, false, component);
  }

  public static ItemPreviewHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPreviewHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_preview_head, because bind picks the
    // binding class by that layout id.
    return (ItemPreviewHeadBinding)bind(component, view, R.layout.item_preview_head);
  }
}
