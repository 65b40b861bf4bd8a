/*
 * Declares typed handles for the nine views of members_list_fragment and a bindable
 * MembersViewModel variable whose setter is left abstract. Each inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or bind with the members_list_fragment id. The data-binding
 * component passed in, or DataBindingUtil's default when none is given, decides which concrete
 * binding object comes back. The view fields are final and assigned once in the constructor, so
 * callers read them directly after inflation.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ll.avatar.imui.members.MembersViewModel;
import com.ll.avatar.imui.view.LetterIndexView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;

public abstract class MembersListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LetterIndexView letterview;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView membersList;

  @NonNull
  public final NavBar membersTitle;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final TextView previewText;

  /**
   * Holds the view model last given to setViewModel. getViewModel returns it, and it is null until
   * a model is set.
   */
  @Bindable
  protected MembersViewModel mViewModel;

  /**
   * The ViewDataBinding base receives the component, the root view and the number of observed
   * local fields. The view arguments arrive in whatever order the subclass pulls them from its
   * bindings array.
   */
  protected MembersListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, Button doneButton, LetterIndexView letterview, View line,
      RecyclerView membersList, NavBar membersTitle, RelativeLayout previewLayout,
      RecyclerView previewList, TextView previewText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.doneButton = doneButton;
    this.letterview = letterview;
    this.line = line;
    this.membersList = membersList;
    this.membersTitle = membersTitle;
    this.previewLayout = previewLayout;
    this.previewList = previewList;
    this.previewText = previewText;
  }

  /**
   * The concrete subclass implements this by storing the value in mViewModel. That field is what
   * getViewModel reads.
   */
  public abstract void setViewModel(@Nullable MembersViewModel viewModel);

  @Nullable
  public MembersViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates members_list_fragment and returns its binding. When attachToRoot is
    // true, the inflated view is added to root.
    return ViewDataBinding.<MembersListFragmentBinding>inflateInternal(inflater, R.layout.members_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MembersListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate with a null root and no attaching, so the returned
    // binding's root view has no parent.
    return ViewDataBinding.<MembersListFragmentBinding>inflateInternal(inflater, R.layout.members_list_fragment, null, false, component);
  }

  public static MembersListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MembersListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from members_list_fragment. The base bind is given
    // that layout id to resolve the binding.
    return (MembersListFragmentBinding)bind(component, view, R.layout.members_list_fragment);
  }
}
