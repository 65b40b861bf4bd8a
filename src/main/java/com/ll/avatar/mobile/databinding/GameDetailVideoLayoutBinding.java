/*
 * Declares the data binding type for the game detail video layout, with one bindable
 * VideoPlayViewModel whose setter a subclass supplies. It also holds fields for the control bar,
 * the full-screen and play/pause buttons, the player container, and a stub for the player view.
 * The constructor takes these views from the subclass after mapping. Static inflate and bind
 * overloads build or attach the layout, using the default binding component when none is passed.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ll.avatar.mediagallery.VideoPlayViewModel;
import com.ll.avatar.mobile.R;

public abstract class GameDetailVideoLayoutBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VideoPlayViewModel mViewModel;

    protected GameDetailVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout controlView
        , android.widget.Button fullScreenButton
        , android.widget.Button playPauseButton
        , android.widget.FrameLayout playerContainerView
        , androidx.databinding.ViewStubProxy playerViewStub
        ) {
        // The superclass records the local field count; the view fields are final, so they can be
        // set only here and never change afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.controlView = controlView;
        this.fullScreenButton = fullScreenButton;
        this.playPauseButton = playPauseButton;
        this.playerContainerView = playerContainerView;
        this.playerViewStub = playerViewStub;
    }
    // getters and setters

    public VideoPlayViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable VideoPlayViewModel viewModel);
    /**
     * These view fields are nullable, so each must be checked for null before use.
     */
    @Nullable
    public final android.widget.LinearLayout controlView;
    @Nullable
    public final android.widget.Button fullScreenButton;
    @Nullable
    public final android.widget.Button playPauseButton;
    @Nullable
    public final android.widget.FrameLayout playerContainerView;
    /**
     * The proxy wraps a ViewStub whose contents exist only after it has been inflated.
     */
    @Nullable
    public final androidx.databinding.ViewStubProxy playerViewStub;
    @NonNull
    public static GameDetailVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameDetailVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GameDetailVideoLayoutBinding>inflateInternal(inflater, R.layout.game_detail_video_layout, root, attachToRoot, component);
    }

    @NonNull
    public static GameDetailVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static GameDetailVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root is neither attached nor given parent layout parameters.
        return ViewDataBinding.<GameDetailVideoLayoutBinding>inflateInternal(inflater, R.layout.game_detail_video_layout, null, false, component);
    }

    public static GameDetailVideoLayoutBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameDetailVideoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameDetailVideoLayoutBinding)bind(component, view, R.layout.game_detail_video_layout);
    }
}
