/*
 * Gives typed access to the two views of the fragment_dev_info layout, a NavBar and a TextView
 * under a ConstraintLayout root. The inflate overloads create the tree and pass it to bind. bind
 * checks navBar first, then textView, and throws naming the first one that is absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.NavBar;

public final class FragmentDevInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NavBar navBar;

  @NonNull
  public final TextView textView;

  private FragmentDevInfoBinding(@NonNull ConstraintLayout rootView, @NonNull NavBar navBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating detached, so bind always gets the layout's root. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentDevInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dev_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.navBar;
      // Typed lookup: a view under navBar of another class fails here with ClassCastException, not
      // with the missing-id error.
      NavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both views are found; rootView must be a ConstraintLayout for this cast.
      return new FragmentDevInfoBinding((ConstraintLayout) rootView, navBar, textView);
    }
    // Names the first absent id; for example, textView when navBar exists but textView does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
