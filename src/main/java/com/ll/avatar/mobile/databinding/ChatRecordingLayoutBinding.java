/*
 * Gives typed access to the recording layout's circular progress view, duration text and Lottie
 * animation through the data-binding library. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.chat_recording_layout. The
 * shorter overloads only add the default binding component or a null parent. The three view fields
 * are final and set once in the constructor, so a binding keeps the views of the one layout
 * instance it was built from.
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

import at.grabner.circleprogress.CircleProgressView;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;

public abstract class ChatRecordingLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircleProgressView circleView;

  @NonNull
  public final TextView recordingDurationTextView;

  @NonNull
  public final LottieAnimationView recordingLottieAnimationView;

  protected ChatRecordingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleProgressView circleView, TextView recordingDurationTextView,
      LottieAnimationView recordingLottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleView = circleView;
    this.recordingDurationTextView = recordingDurationTextView;
    this.recordingLottieAnimationView = recordingLottieAnimationView;
  }

  @NonNull
  public static ChatRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns whatever was last passed to
    // setDefaultComponent, or null if nothing was, so this behaves like the four-argument call
    // given that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ChatRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatRecordingLayoutBinding>inflateInternal(inflater, R.layout.chat_recording_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ChatRecordingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated view has no parent and no layout
    // params taken from one, so the caller must add it to a container itself.
    return ViewDataBinding.<ChatRecordingLayoutBinding>inflateInternal(inflater, R.layout.chat_recording_layout, null, false, component);
  }

  public static ChatRecordingLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives <code>DataBindingComponent</code> instance as type Object.
   */
  @Deprecated
  public static ChatRecordingLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id ties the lookup to chat_recording_layout, so the cast only holds when view is
    // the root of that layout.
    return (ChatRecordingLayoutBinding)bind(component, view, R.layout.chat_recording_layout);
  }
}
