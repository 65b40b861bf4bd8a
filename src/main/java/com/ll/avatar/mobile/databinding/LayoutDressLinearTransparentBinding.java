/*
 * Wraps the R.layout.layout_dress_linear_transparent tree, whose binding exposes nothing but its
 * ConstraintLayout root. inflate creates the layout and passes it to bind, which only checks for
 * null and casts, since no child views are required.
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

public final class LayoutDressLinearTransparentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutDressLinearTransparentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDressLinearTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDressLinearTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dress_linear_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDressLinearTransparentBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is caught here instead of surfacing as a missing-id
    // error, and the message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutDressLinearTransparentBinding((ConstraintLayout) rootView);
  }
}
