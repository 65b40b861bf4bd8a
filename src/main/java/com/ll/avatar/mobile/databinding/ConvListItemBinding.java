/*
 * Declares the data-binding contract for the conv_list_item row: final references to its views
 * plus three bindable variables, the callback, the row data and the item view. Their setters are
 * abstract, so the concrete subclass decides how each change marks the binding dirty and schedules
 * a rebind, while the getters here just return the protected fields those setters write. The
 * static inflate and bind overloads all go through ViewDataBinding with the conv_list_item layout
 * id. They use DataBindingUtil's default component unless one is passed; the component-taking
 * overloads are deprecated.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.imui.chatlist.ConvListFragment;
import com.ll.avatar.imui.chatlist.data.ConvUIModel;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.iconfont.CustomIcon;
import com.ll.avatar.ui.view.AvatarImageView;

public abstract class ConvListItemBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImageView avatarImage;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView datestringText;

  @NonNull
  public final TextView dotText;

  @NonNull
  public final View dotTextBg;

  @NonNull
  public final FrameLayout flEmojiStatus;

  @NonNull
  public final Group groupDotText;

  @NonNull
  public final ImageView ivEmojiStatus;

  @NonNull
  public final View muteDot;

  @NonNull
  public final CustomIcon muteImage;

  @NonNull
  public final Space rightEdge;

  @NonNull
  public final TextView tvEmojiStatus;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView usernameText;

  @Bindable
  protected ConvListFragment mCallback;

  /**
   * Written by setData in the subclass, which also registers for change notifications from the
   * model, so updates inside the model can trigger a rebind.
   */
  @Bindable
  protected ConvUIModel mData;

  /**
   * Stored for layout expressions to read; getItemview returns it unchanged.
   */
  @Bindable
  protected View mItemview;

  /**
   * _localFieldCount is how many observable fields the binding can watch; the concrete class
   * passes 1, the single slot used for the data model.
   */
  protected ConvListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImageView avatarImage, View bottomLine, Barrier contentBarrier,
      ConstraintLayout contentLayout, TextView contentText, TextView datestringText,
      TextView dotText, View dotTextBg, FrameLayout flEmojiStatus, Group groupDotText,
      ImageView ivEmojiStatus, View muteDot, CustomIcon muteImage, Space rightEdge,
      TextView tvEmojiStatus, TextView tvLabel, TextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.bottomLine = bottomLine;
    this.contentBarrier = contentBarrier;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.datestringText = datestringText;
    this.dotText = dotText;
    this.dotTextBg = dotTextBg;
    this.flEmojiStatus = flEmojiStatus;
    this.groupDotText = groupDotText;
    this.ivEmojiStatus = ivEmojiStatus;
    this.muteDot = muteDot;
    this.muteImage = muteImage;
    this.rightEdge = rightEdge;
    this.tvEmojiStatus = tvEmojiStatus;
    this.tvLabel = tvLabel;
    this.usernameText = usernameText;
  }

  public abstract void setCallback(@Nullable ConvListFragment Callback);

  @Nullable
  public ConvUIModel getData() {
    return mData;
  }

  public abstract void setData(@Nullable ConvUIModel Data);

  @Nullable
  public ConvListFragment getCallback() {
    return mCallback;
  }

  @Nullable
  public View getItemview() {
    return mItemview;
  }

  public abstract void setItemview(@Nullable View Itemview);

  @NonNull
  public static ConvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated overload, but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates conv_list_item into root only when attachToRoot is true, then
    // returns the binding for the inflated layout typed as this class.
    return ViewDataBinding.<ConvListItemBinding>inflateInternal(inflater, R.layout.conv_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ConvListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConvListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ConvListItemBinding>inflateInternal(inflater, R.layout.conv_list_item, null, false, component);
  }

  public static ConvListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ConvListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the conv_list_item layout; the cast assumes the binding found for
    // that layout is of this type.
    return (ConvListItemBinding)bind(component, view, R.layout.conv_list_item);
  }
}
