/*
 * Declares what callers of the video player's binding see: six view references fixed at
 * construction, the bindable view model, and static inflate and bind entry points that all use the
 * fragment_video_play layout and the default binding component. FragmentVideoPlayBindingImpl
 * supplies setViewModel and the rebinding. It passes 3 as the local field count, along with the
 * views it took from its bindings array.
 */
package com.ll.avatar.mediagallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ll.avatar.mediagallery.R;
import com.ll.avatar.mediagallery.VideoPlayViewModel;
import com.ll.avatar.ui.iconfont.CustomIcon;
import com.ll.avatar.ui.view.TopBar;

/**
 * Binding for fragment_video_play: the player, its top bar and the control bar (play/pause,
 * full screen, seek bar), bound to a VideoPlayViewModel.
 */
public abstract class FragmentVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final CustomIcon fullScreenButton;

  @NonNull
  public final CustomIcon playPauseButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final LinearLayout videoControlView;

  /**
   * Written only by setViewModel; null until that is first called.
   */
  @Bindable
  protected VideoPlayViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks.
   */
  protected FragmentVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomIcon fullScreenButton, CustomIcon playPauseButton, PlayerView playerView,
      SeekBar seekBar, TopBar topBar, LinearLayout videoControlView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullScreenButton = fullScreenButton;
    this.playPauseButton = playPauseButton;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.topBar = topBar;
    this.videoControlView = videoControlView;
  }

  public abstract void setViewModel(@Nullable VideoPlayViewModel viewModel);

  @Nullable
  public VideoPlayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; otherwise root only lends layout
    // params.
    return ViewDataBinding.<FragmentVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_video_play, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root view is left unattached and gets no layout params from a parent.
    return ViewDataBinding.<FragmentVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_video_play, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentVideoPlayBinding bind(@NonNull View view) {
    // view must be the root of fragment_video_play. The mediagallery DataBinderMapperImpl builds
    // the binding only when the root's tag matches, and throws otherwise.
    return (FragmentVideoPlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_video_play);
  }
}
