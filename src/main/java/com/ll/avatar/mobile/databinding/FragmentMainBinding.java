/*
 * Binds the fragment_main layout, a FrameLayout root holding one FragmentContainerView, so callers
 * get typed access to that container. inflate creates the view and calls bind, which throws an
 * exception naming the id if the container is missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView imuiHostFragment;

  private FragmentMainBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView imuiHostFragment) {
    this.rootView = rootView;
    this.imuiHostFragment = imuiHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the returned view. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id imui_host_fragment maps to the camel-case field imuiHostFragment.
      id = R.id.imui_host_fragment;
      FragmentContainerView imuiHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (imuiHostFragment == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentMainBinding((FrameLayout) rootView, imuiHostFragment);
    }
    // Produces a message ending in com.ll.avatar.mobile:id/imui_host_fragment when the container
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
