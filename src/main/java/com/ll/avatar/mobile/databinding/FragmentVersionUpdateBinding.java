/*
 * Declares the data-binding contract for the version-update screen: nine typed view references and
 * two bindable variables, a VersionUpdateInfo and a VersionUpdateFragment handler. It also
 * provides static factories for R.layout.fragment_version_update. Overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which delegate to
 * ViewDataBinding.inflateInternal or bind and cast the result. Subclasses implement the two
 * setters and so decide how a new value reaches the views; the getters return the stored fields
 * unchanged.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obvivia.kmpozonelayer.domain.config.api.VersionUpdateInfo;
import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.setting.VersionUpdateFragment;
import com.ll.avatar.ui.view.TopBar;

public abstract class FragmentVersionUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llFilingNumber;

  @NonNull
  public final TextView logo;

  @NonNull
  public final TopBar navBar;

  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvFilingNumber;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvVersion;

  /**
   * Data source for bound text. It is null until set, and readers must allow for that.
   */
  @Bindable
  protected VersionUpdateInfo mUpdateNotice;

  /**
   * Handler for click events. The subclass reads it when a click arrives, and it may be null.
   */
  @Bindable
  protected VersionUpdateFragment mEventHandler;

  /**
   * The first three arguments go to ViewDataBinding. Each view argument becomes a final field.
   */
  protected FragmentVersionUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnUpdate, ImageView ivLogo, LinearLayout llFilingNumber, TextView logo,
      TopBar navBar, TextView tvCurrentVersion, TextView tvFilingNumber, TextView tvPrivacy,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpdate = btnUpdate;
    this.ivLogo = ivLogo;
    this.llFilingNumber = llFilingNumber;
    this.logo = logo;
    this.navBar = navBar;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvFilingNumber = tvFilingNumber;
    this.tvPrivacy = tvPrivacy;
    this.tvVersion = tvVersion;
  }

  /**
   * Implementations store the value and may schedule a rebind so that dependent views update.
   */
  public abstract void setUpdateNotice(@Nullable VersionUpdateInfo UpdateNotice);

  @Nullable
  public VersionUpdateInfo getUpdateNotice() {
    return mUpdateNotice;
  }

  /**
   * Implementations store the handler. Whether this triggers any view update is up to them.
   */
  public abstract void setEventHandler(@Nullable VersionUpdateFragment EventHandler);

  @Nullable
  public VersionUpdateFragment getEventHandler() {
    return mEventHandler;
  }

  @NonNull
  public static FragmentVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the version-update layout through the data-binding runtime, with root and
    // attachToRoot meaning what they mean in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentVersionUpdateBinding>inflateInternal(inflater, R.layout.fragment_version_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVersionUpdateBinding>inflateInternal(inflater, R.layout.fragment_version_update, null, false, component);
  }

  @NonNull
  public static FragmentVersionUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVersionUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view by passing this layout id to the runtime, then casts the
    // result to this abstract type.
    return (FragmentVersionUpdateBinding)bind(component, view, R.layout.fragment_version_update);
  }
}
