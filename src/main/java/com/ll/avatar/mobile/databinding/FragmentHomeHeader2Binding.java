/*
 * Wraps the second home header layout, whose LinearLayout root has no child views bound by id.
 * inflate builds the tree from fragment_home_header2, and bind only checks for null and casts, so
 * the binding exposes nothing but getRoot.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class FragmentHomeHeader2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentHomeHeader2Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHeader2Binding bind(@NonNull View rootView) {
    // The only check here: a null root fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new FragmentHomeHeader2Binding((LinearLayout) rootView);
  }
}
