/*
 * Declares the fields of the data-binding class for bottom_list_item, which holds three TextViews,
 * plus static helpers to inflate or bind it. Unlike the view-binding classes, it extends
 * ViewDataBinding and hands creation to the data binding library, which picks the instance for the
 * layout id. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the
 * component.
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

public abstract class BottomListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView textItem;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  protected BottomListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textItem, TextView tvConfirm, TextView tvDesc) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed local fields
    // from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.textItem = textItem;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
  }

  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   */
  @Deprecated
  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.bottom_list_item and binds it in one step. The type
    // argument types the result as BottomListItemBinding, and attachToRoot is passed through
    // unchanged.
    return ViewDataBinding.<BottomListItemBinding>inflateInternal(inflater, R.layout.bottom_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   */
  @Deprecated
  @NonNull
  public static BottomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomListItemBinding>inflateInternal(inflater, R.layout.bottom_list_item, null, false, component);
  }

  @NonNull
  public static BottomListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object.
   */
  @Deprecated
  @NonNull
  public static BottomListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding returns a ViewDataBinding for the given
    // layout id, which is downcast here.
    return (BottomListItemBinding)bind(component, view, R.layout.bottom_list_item);
  }
}
