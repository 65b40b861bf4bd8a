/*
 * Binds recording_wave_view_layout: a LinearLayout root holding a SoundWaveView and a TextView for
 * the elapsed time. inflate inflates without attaching, adds the root to the parent when asked,
 * and delegates to bind. bind looks up both children by id in order and builds the binding only
 * when both are found, otherwise it throws with the missing id's resource name.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.SoundWaveView;
import com.ll.avatar.mobile.R;

public final class RecordingWaveViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SoundWaveView soundWaveView;

  @NonNull
  public final TextView timeElapseTextView;

  private RecordingWaveViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SoundWaveView soundWaveView, @NonNull TextView timeElapseTextView) {
    this.rootView = rootView;
    this.soundWaveView = soundWaveView;
    this.timeElapseTextView = timeElapseTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordingWaveViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordingWaveViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout itself. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.recording_wave_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordingWaveViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The sound wave view is checked first. If both children are absent, id holds
    // R.id.soundWaveView when the block is left, and that is the id reported.
    missingId: {
      id = R.id.soundWaveView;
      SoundWaveView soundWaveView = ViewBindings.findChildViewById(rootView, id);
      if (soundWaveView == null) {
        break missingId;
      }

      id = R.id.timeElapseTextView;
      TextView timeElapseTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeElapseTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a LinearLayout for the cast.
      return new RecordingWaveViewLayoutBinding((LinearLayout) rootView, soundWaveView,
          timeElapseTextView);
    }
    // Converts the id left in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
