/*
 * Declares the data-binding contract for the user share screen: thirteen final view references
 * plus one bindable fragment variable. Creation goes through the ViewDataBinding and
 * DataBindingUtil helpers, which pick the concrete subclass for the layout and pass in the views.
 * The abstract setFragment is implemented by the subclass, which uses the fragment for click
 * handling. Every convenience overload fills in DataBindingUtil's default component and then
 * delegates to a deprecated overload that takes the component explicitly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;
import com.ll.avatar.mobile.ui.share.UserShareFragment;
import com.ll.avatar.ui.view.AvatarImageView;
import com.ll.avatar.ui.view.TopBar;

public abstract class UserShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ConstraintLayout clSavedPic;

  @NonNull
  public final TextView displayId;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TopBar navBar;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView tvLogo;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView userName;

  /**
   * Set only through setFragment. Holds the current fragment, may be null, and is read by the
   * subclass each time a click arrives.
   */
  @Bindable
  protected UserShareFragment mFragment;

  protected UserShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImageView, ConstraintLayout cardLayout, ConstraintLayout clSavedPic,
      TextView displayId, LinearLayout llLine, LinearLayout llSave, LinearLayout llScan,
      LinearLayout llShare, TopBar navBar, ImageView qrCodeImage, TextView tvLogo,
      TextView tvScanTip, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImageView = avatarImageView;
    this.cardLayout = cardLayout;
    this.clSavedPic = clSavedPic;
    this.displayId = displayId;
    this.llLine = llLine;
    this.llSave = llSave;
    this.llScan = llScan;
    this.llShare = llShare;
    this.navBar = navBar;
    this.qrCodeImage = qrCodeImage;
    this.tvLogo = tvLogo;
    this.tvScanTip = tvScanTip;
    this.userName = userName;
  }

  /**
   * The implementation stores the fragment, marks it dirty, notifies observers and schedules a
   * rebind.
   */
  public abstract void setFragment(@Nullable UserShareFragment fragment);

  @Nullable
  public UserShareFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the user_share_fragment layout and returns the binding type
    // registered for it, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserShareFragmentBinding>inflateInternal(inflater, R.layout.user_share_fragment, null, false, component);
  }

  public static UserShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind looks up the binding class registered for the layout ID and builds
    // it over the existing view tree; the cast assumes that class is this type.
    return (UserShareFragmentBinding)bind(component, view, R.layout.user_share_fragment);
  }
}
