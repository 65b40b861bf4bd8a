/*
 * Declares the data-binding holder for the game detail banner video layout, which pairs a game
 * image with an included video layout that has its own binding. The VideoPlayViewModel is
 * bindable: callers set it through the abstract setter, and the getter returns the stored
 * mViewModel. Every inflate and bind overload passes this layout's id to the ViewDataBinding
 * helpers, using DataBindingUtil's default component unless a component is supplied.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mediagallery.VideoPlayViewModel;
import com.ll.avatar.mobile.R;

public abstract class GameDetailBannerVideoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gameImageView;

  /**
   * The included layout is exposed as its own binding object, so its views and variables are
   * reached through it rather than through fields on this class.
   */
  @NonNull
  public final GameDetailVideoLayoutBinding videoLayout;

  /**
   * Null until setViewModel is called; getViewModel returns this field directly.
   */
  @Bindable
  protected VideoPlayViewModel mViewModel;

  protected GameDetailBannerVideoLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView gameImageView, GameDetailVideoLayoutBinding videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameImageView = gameImageView;
    this.videoLayout = videoLayout;
  }

  /**
   * getViewModel reads mViewModel, so an implementation has to store the value there for the
   * getter to agree with the last set.
   */
  public abstract void setViewModel(@Nullable VideoPlayViewModel viewModel);

  @Nullable
  public VideoPlayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static GameDetailBannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailBannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged; the helper inflates this layout and returns
    // its concrete binding.
    return ViewDataBinding.<GameDetailBannerVideoLayoutBinding>inflateInternal(inflater, R.layout.game_detail_banner_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static GameDetailBannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GameDetailBannerVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back detached and its root layout params are
    // not resolved.
    return ViewDataBinding.<GameDetailBannerVideoLayoutBinding>inflateInternal(inflater, R.layout.game_detail_banner_video_layout, null, false, component);
  }

  public static GameDetailBannerVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GameDetailBannerVideoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from the banner video layout, since that layout id is
    // what gets passed.
    return (GameDetailBannerVideoLayoutBinding)bind(component, view, R.layout.game_detail_banner_video_layout);
  }
}
