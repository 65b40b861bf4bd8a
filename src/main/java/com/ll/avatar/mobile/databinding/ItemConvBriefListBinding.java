/*
 * Abstract data-binding holder for item_conv_brief_list. It exposes the avatar image and content
 * views plus two bindable variables, a ConvUIModel and a GameChatViewModel. The static inflate and
 * bind methods go through ViewDataBinding and DataBindingUtil, which pick the concrete subclass
 * registered for the layout, so callers receive a subclass instance typed as this class. The
 * setters are abstract so the subclass decides how a new value triggers rebinding. The getters
 * just return the protected fields it assigns.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.imui.chat.GameChatViewModel;
import com.ll.avatar.imui.chatlist.data.ConvUIModel;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public abstract class ItemConvBriefListBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Written by the subclass setter. getData returns this field directly, so it reflects the last
   * setData call.
   */
  @Bindable
  protected ConvUIModel mData;

  @Bindable
  protected GameChatViewModel mViewModel;

  protected ItemConvBriefListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, ConstraintLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.content = content;
  }

  public abstract void setData(@Nullable ConvUIModel data);

  @Nullable
  public ConvUIModel getData() {
    return mData;
  }

  public abstract void setViewModel(@Nullable GameChatViewModel viewModel);

  @Nullable
  public GameChatViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemConvBriefListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConvBriefListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConvBriefListBinding>inflateInternal(inflater, R.layout.item_conv_brief_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemConvBriefListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemConvBriefListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemConvBriefListBinding>inflateInternal(inflater, R.layout.item_conv_brief_list, null, false, component);
  }

  @Deprecated
  public static ItemConvBriefListBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's lookup by layout ID, which picks the concrete class registered
    // for item_conv_brief_list.
    return (ItemConvBriefListBinding)bind(component, view, R.layout.item_conv_brief_list);
  }

  public static ItemConvBriefListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
