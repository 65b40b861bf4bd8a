/*
 * Exposes the three views of the item_home_squad_head layout through the data binding base class,
 * so instances come from ViewDataBinding's inflate and bind paths rather than from lookups written
 * here. Every inflate and bind overload either takes a binding component or fills in
 * DataBindingUtil's default one. It then passes the item_home_squad_head layout ID so the base
 * class can produce the matching binding.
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
import com.ll.avatar.ui.view.AvatarImageView;

public abstract class ItemHomeSquadHeadBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView ivHead;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvEmpty;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; this
   * constructor only stores the three views, and it is protected because the class is abstract.
   */
  protected ItemHomeSquadHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView ivHead, View line, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.line = line;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ItemHomeSquadHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSquadHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attach flag and returns the
    // binding for it, typed through the explicit type argument.
    return ViewDataBinding.<ItemHomeSquadHeadBinding>inflateInternal(inflater, R.layout.item_home_squad_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeSquadHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHomeSquadHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHomeSquadHeadBinding>inflateInternal(inflater, R.layout.item_home_squad_head, null, false, component);
  }

  public static ItemHomeSquadHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSquadHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding for this view under the squad head layout ID, and the
    // result is cast to this type.
    return (ItemHomeSquadHeadBinding)bind(component, view, R.layout.item_home_squad_head);
  }
}
