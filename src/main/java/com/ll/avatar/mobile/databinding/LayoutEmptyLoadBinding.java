/*
 * Binds the empty-load layout, a LinearLayout root with one required FrameLayout child, blankView.
 * inflate builds R.layout.layout_empty_load and passes the root to bind, which requires blankView
 * before constructing the binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutEmptyLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because blankView is a FrameLayout, callers can add views into it or change its visibility
   * separately from the root.
   */
  @NonNull
  public final FrameLayout blankView;

  private LayoutEmptyLoadBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout blankView) {
    this.rootView = rootView;
    this.blankView = blankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's LinearLayout root.
    View root = inflater.inflate(R.layout.layout_empty_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyLoadBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.blankView;
      FrameLayout blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      // There is only one lookup, so any missing-id exception from this bind names blankView.
      return new LayoutEmptyLoadBinding((LinearLayout) rootView, blankView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
