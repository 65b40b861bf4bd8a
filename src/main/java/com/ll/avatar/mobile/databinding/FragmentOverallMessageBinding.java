/*
 * Wraps the root ConstraintLayout of R.layout.fragment_overall_message and holds no child
 * references. inflate builds the layout, and bind only checks and casts the root.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class FragmentOverallMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentOverallMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverallMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverallMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_overall_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverallMessageBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only guard against a null root, and
    // it throws before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new FragmentOverallMessageBinding((ConstraintLayout) rootView);
  }
}
