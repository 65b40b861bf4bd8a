/*
 * Data binding base for item_room_memenber_head exposing two views, the TextView ivEmpty and the
 * AvatarImageView ivHead, with no bindable variables. Each inflate and bind overload without a
 * component fetches DataBindingUtil.getDefaultComponent() and delegates to the version that takes
 * one. That version passes the layout id to the framework, which returns the concrete binding
 * registered for the layout.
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

public abstract class ItemRoomMemenberHeadBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so text methods apply to it, not image methods.
   */
  @NonNull
  public final TextView ivEmpty;

  @NonNull
  public final AvatarImageView ivHead;

  /**
   * Both views arrive already looked up by the concrete subclass. This constructor only stores
   * them next to the base class state.
   */
  protected ItemRoomMemenberHeadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ivEmpty, AvatarImageView ivHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEmpty = ivEmpty;
    this.ivHead = ivHead;
  }

  @NonNull
  public static ItemRoomMemenberHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoomMemenberHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_room_memenber_head and returns its registered binding;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ItemRoomMemenberHeadBinding>inflateInternal(inflater, R.layout.item_room_memenber_head, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomMemenberHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoomMemenberHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and gets no parent
    // layout params.
    return ViewDataBinding.<ItemRoomMemenberHeadBinding>inflateInternal(inflater, R.layout.item_room_memenber_head, null, false, component);
  }

  public static ItemRoomMemenberHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoomMemenberHeadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view came from item_room_memenber_head, because bind selects the
    // binding class by that layout id.
    return (ItemRoomMemenberHeadBinding)bind(component, view, R.layout.item_room_memenber_head);
  }
}
