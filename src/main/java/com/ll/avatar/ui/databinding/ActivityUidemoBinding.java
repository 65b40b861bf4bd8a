/*
 * Wraps the activity_uidemo layout, whose LinearLayout root is the only view this binding exposes;
 * the inflate overloads inflate the layout and pass its root to bind.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.ui.R;

public final class ActivityUidemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityUidemoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUidemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUidemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_uidemo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUidemoBinding bind(@NonNull View rootView) {
    // A cast of null succeeds, so without this check bind could build a binding with a null root.
    // The check instead throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityUidemoBinding((LinearLayout) rootView);
  }
}
