/*
 * Declares the data-binding contract for the fragment_user_focus layout: seven typed view
 * references, one bindable String property and static factories. The inflate and bind overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to their deprecated
 * counterparts. Those call ViewDataBinding.inflateInternal or bind with the layout id and cast the
 * result to this type. Subclasses supply setDisplaySquadStatus, and getDisplaySquadStatus reads
 * back the field it fills.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public abstract class FragmentUserFocusBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView bottomPanel;

  @NonNull
  public final Group groupDressUp;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvDressUp;

  @NonNull
  public final TextView tvWatermark;

  @NonNull
  public final FrameLayout unityContainer;

  /**
   * Backing value for the displaySquadStatus binding variable. It is written by the subclass
   * setter and may be null.
   */
  @Bindable
  protected String mDisplaySquadStatus;

  /**
   * Protected so it is reached only through a subclass. The first three arguments go unchanged to
   * ViewDataBinding, and the views become final fields.
   */
  protected FragmentUserFocusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView bottomPanel, Group groupDressUp, View statusBar, TextView tvBack,
      TextView tvDressUp, TextView tvWatermark, FrameLayout unityContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.groupDressUp = groupDressUp;
    this.statusBar = statusBar;
    this.tvBack = tvBack;
    this.tvDressUp = tvDressUp;
    this.tvWatermark = tvWatermark;
    this.unityContainer = unityContainer;
  }

  /**
   * Implementations decide whether setting the value schedules a rebind.
   */
  public abstract void setDisplaySquadStatus(@Nullable String DisplaySquadStatus);

  @Nullable
  public String getDisplaySquadStatus() {
    return mDisplaySquadStatus;
  }

  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_user_focus through the data-binding runtime. root and
    // attachToRoot have the same meaning as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentUserFocusBinding>inflateInternal(inflater, R.layout.fragment_user_focus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, but with no parent and no attaching.
    return ViewDataBinding.<FragmentUserFocusBinding>inflateInternal(inflater, R.layout.fragment_user_focus, null, false, component);
  }

  @NonNull
  public static FragmentUserFocusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserFocusBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static ViewDataBinding.bind with this layout id so the runtime can choose the
    // binding for fragment_user_focus, then casts the result to this abstract type.
    return (FragmentUserFocusBinding)bind(component, view, R.layout.fragment_user_focus);
  }
}
