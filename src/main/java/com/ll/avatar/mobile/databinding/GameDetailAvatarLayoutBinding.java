/*
 * Declares the data-binding holder for the game detail avatar layout, exposing its card view and a
 * bindable avatar icon URL. Callers set the URL through the abstract setter, which a subclass
 * implements. The getter only returns the last stored value. Inflation and binding all go through
 * the ViewDataBinding helpers with this layout's id, using the default component unless one is
 * given.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mobile.R;

public abstract class GameDetailAvatarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView avatarCardView;

  /**
   * Holds the URL the setter last stored, or null before any set; the binding pass reads it from
   * here.
   */
  @Bindable
  protected String mAvatarIconUrl;

  protected GameDetailAvatarLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView avatarCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarCardView = avatarCardView;
  }

  /**
   * getAvatarIconUrl reads mAvatarIconUrl directly, so an implementation has to store the value
   * there for the getter to reflect it.
   */
  public abstract void setAvatarIconUrl(@Nullable String avatarIconUrl);

  @Nullable
  public String getAvatarIconUrl() {
    return mAvatarIconUrl;
  }

  @NonNull
  public static GameDetailAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and root are forwarded unchanged to the library helper, which creates the
    // concrete binding for this layout id.
    return ViewDataBinding.<GameDetailAvatarLayoutBinding>inflateInternal(inflater, R.layout.game_detail_avatar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GameDetailAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<GameDetailAvatarLayoutBinding>inflateInternal(inflater, R.layout.game_detail_avatar_layout, null, false, component);
  }

  public static GameDetailAvatarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameDetailAvatarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the library resolves the binding for the given view, and casts
    // the result to this type.
    return (GameDetailAvatarLayoutBinding)bind(component, view, R.layout.game_detail_avatar_layout);
  }
}
