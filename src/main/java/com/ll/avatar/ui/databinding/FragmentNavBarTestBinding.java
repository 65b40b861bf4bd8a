/*
 * Binds the nav bar test layout: a LinearLayout root with two NavBar children, nav3 and nav6.
 * inflate inflates the layout resource and hands it to bind. bind requires both children and
 * throws naming the first one missing.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.view.NavBar;

public final class FragmentNavBarTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavBar nav3;

  @NonNull
  public final NavBar nav6;

  private FragmentNavBarTestBinding(@NonNull LinearLayout rootView, @NonNull NavBar nav3,
      @NonNull NavBar nav6) {
    this.rootView = rootView;
    this.nav3 = nav3;
    this.nav6 = nav6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavBarTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavBarTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_nav_bar_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavBarTestBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.nav3;
      NavBar nav3 = ViewBindings.findChildViewById(rootView, id);
      if (nav3 == null) {
        break missingId;
      }

      id = R.id.nav6;
      NavBar nav6 = ViewBindings.findChildViewById(rootView, id);
      if (nav6 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentNavBarTestBinding((LinearLayout) rootView, nav3, nav6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
