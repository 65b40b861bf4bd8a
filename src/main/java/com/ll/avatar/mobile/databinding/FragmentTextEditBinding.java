/*
 * Binds the fragment_text_edit layout, holding its root ConstraintLayout and five descendant views
 * in public final fields, two of them project view classes, CleanableEditText and NavBar. The
 * inflate overloads produce the view tree and pass it to bind, which resolves each snake-case id,
 * such as edt_input, in a fixed order. bind returns a binding only when all five views are found
 * and otherwise throws, naming the first missing id.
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
import com.ll.avatar.ui.view.CleanableEditText;
import com.ll.avatar.ui.view.NavBar;

public final class FragmentTextEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as CleanableEditText, so the layout's view under edt_input must be that class or a
   * subclass of it.
   */
  @NonNull
  public final CleanableEditText edtInput;

  @NonNull
  public final View navLine;

  @NonNull
  public final NavBar navTitle;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvLimit;

  private FragmentTextEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull CleanableEditText edtInput, @NonNull View navLine, @NonNull NavBar navTitle,
      @NonNull TextView tvErrorTip, @NonNull TextView tvLimit) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.navLine = navLine;
    this.navTitle = navTitle;
    this.tvErrorTip = tvErrorTip;
    this.tvLimit = tvLimit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards keeps the returned view the layout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup order is edt_input, nav_line, nav_title, tv_error_tip, tv_limit; the first id
      // that is not found stops the search.
      id = R.id.edt_input;
      CleanableEditText edtInput = ViewBindings.findChildViewById(rootView, id);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.nav_line;
      View navLine = ViewBindings.findChildViewById(rootView, id);
      if (navLine == null) {
        break missingId;
      }

      id = R.id.nav_title;
      // A view under nav_title that is not a NavBar throws ClassCastException on this assignment,
      // not the missing-view exception.
      NavBar navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_limit;
      TextView tvLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvLimit == null) {
        break missingId;
      }

      // All five children are non-null here; only the cast of the root can still fail.
      return new FragmentTextEditBinding((ConstraintLayout) rootView, edtInput, navLine, navTitle,
          tvErrorTip, tvLimit);
    }
    // For example, a missing tv_limit yields a message ending in ":id/tv_limit" after four
    // successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
