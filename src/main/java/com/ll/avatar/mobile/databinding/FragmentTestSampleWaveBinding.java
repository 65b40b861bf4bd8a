/*
 * Wraps the fragment_test_sample_wave layout, whose root FrameLayout is the only view exposed, so
 * bind just checks for null and casts instead of looking up children by id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class FragmentTestSampleWaveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentTestSampleWaveBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestSampleWaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestSampleWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_test_sample_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestSampleWaveBinding bind(@NonNull View rootView) {
    // Since there are no child views to look up, this is the only check, and it also guards
    // against a null that slips past the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a FrameLayout.
    return new FragmentTestSampleWaveBinding((FrameLayout) rootView);
  }
}
