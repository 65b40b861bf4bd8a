/*
 * Data binding base for item_prompt_list, with one bindable variable, item, a ComparableString.
 * Subclasses implement setItem to store the value and schedule a rebind. getItem returns whatever
 * was last set, or null before any call. The inflate and bind overloads without a component fetch
 * the default one and delegate to the component-taking versions, which pass the layout id to the
 * framework.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.imui.common.ComparableString;
import com.ll.avatar.mobile.R;

public abstract class ItemPromptListBinding extends ViewDataBinding {
  @Bindable
  protected ComparableString mItem;

  protected ItemPromptListBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable ComparableString item);

  @Nullable
  public ComparableString getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPromptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPromptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_prompt_list through the framework, which returns the binding class registered
    // for that layout. attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ItemPromptListBinding>inflateInternal(inflater, R.layout.item_prompt_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPromptListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPromptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root stands alone until the
    // caller adds it somewhere.
    return ViewDataBinding.<ItemPromptListBinding>inflateInternal(inflater, R.layout.item_prompt_list, null, false, component);
  }

  public static ItemPromptListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPromptListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_prompt_list, because bind chooses the
    // binding by that layout id.
    return (ItemPromptListBinding)bind(component, view, R.layout.item_prompt_list);
  }
}
