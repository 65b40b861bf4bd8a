/*
 * Wraps the layout_input_more layout, whose root element is a FragmentContainerView. getRoot and
 * fragmentInputMore both return that same object. The inflate overloads produce the view, attach
 * it if asked, and delegate to bind, which casts the root instead of searching children.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class LayoutInputMoreBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentInputMore;

  private LayoutInputMoreBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentInputMore) {
    this.rootView = rootView;
    this.fragmentInputMore = fragmentInputMore;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_input_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputMoreBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds. Without the check, a null root would give
    // a binding holding nulls instead of failing at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here, so bind cannot report a missing id. A root of the wrong type
    // fails with ClassCastException.
    FragmentContainerView fragmentInputMore = (FragmentContainerView) rootView;

    return new LayoutInputMoreBinding((FragmentContainerView) rootView, fragmentInputMore);
  }
}
