/*
 * Declares the data-binding holder for the fragment_app_chat screen: nineteen final view
 * references plus a bindable AppChatViewModel slot. setViewModel is abstract and left to a
 * concrete subclass. The static inflate and bind methods route through ViewDataBinding, using
 * either an explicit binding component or DataBindingUtil's default one. mViewModel is the only
 * field that is not final.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ll.avatar.imui.chat.AppChatViewModel;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;

public abstract class FragmentAppChatBinding extends ViewDataBinding {
  @NonNull
  public final CustomIcon backButton;

  /**
   * A ConstraintLayout helper that draws nothing itself; it gives other views in the layout a
   * shared edge to constrain against.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CustomIcon chatMoreImage;

  @NonNull
  public final ConstraintLayout clStranger;

  @NonNull
  public final FragmentContainerView fragmentChat;

  @NonNull
  public final TextView gameStatus;

  @NonNull
  public final ImageView ivEmojiStatus;

  @NonNull
  public final LinearLayout llAccept;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvStranger;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final LinearLayout viewBack;

  @Bindable
  protected AppChatViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding. The view arguments are
   * stored without null checks, so the caller must supply every one of them.
   */
  protected FragmentAppChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomIcon backButton, Barrier barrier, CustomIcon chatMoreImage, ConstraintLayout clStranger,
      FragmentContainerView fragmentChat, TextView gameStatus, ImageView ivEmojiStatus,
      LinearLayout llAccept, LinearLayout llAdd, TextView memberCount, View statusBar,
      TextView titleTextView, TextView tvAccept, TextView tvAdd, TextView tvClose,
      TextView tvRefuse, TextView tvStranger, TextView tvUnreadCount, LinearLayout viewBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.barrier = barrier;
    this.chatMoreImage = chatMoreImage;
    this.clStranger = clStranger;
    this.fragmentChat = fragmentChat;
    this.gameStatus = gameStatus;
    this.ivEmojiStatus = ivEmojiStatus;
    this.llAccept = llAccept;
    this.llAdd = llAdd;
    this.memberCount = memberCount;
    this.statusBar = statusBar;
    this.titleTextView = titleTextView;
    this.tvAccept = tvAccept;
    this.tvAdd = tvAdd;
    this.tvClose = tvClose;
    this.tvRefuse = tvRefuse;
    this.tvStranger = tvStranger;
    this.tvUnreadCount = tvUnreadCount;
    this.viewBack = viewBack;
  }

  public abstract void setViewModel(@Nullable AppChatViewModel viewModel);

  @Nullable
  public AppChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAppChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; the overload that takes an explicit component
    // is marked deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_app_chat and returns the binding for that layout,
    // attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentAppChatBinding>inflateInternal(inflater, R.layout.fragment_app_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAppChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAppChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, like the one-argument overload, but uses a
    // component the caller chooses.
    return ViewDataBinding.<FragmentAppChatBinding>inflateInternal(inflater, R.layout.fragment_app_chat, null, false, component);
  }

  public static FragmentAppChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAppChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike the inflate methods, this binds a view that is already inflated. The layout ID tells
    // ViewDataBinding which binding to produce, and the cast assumes the view came from
    // fragment_app_chat.
    return (FragmentAppChatBinding)bind(component, view, R.layout.fragment_app_chat);
  }
}
