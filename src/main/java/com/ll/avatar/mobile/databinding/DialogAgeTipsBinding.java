/*
 * Binds the dialog_age_tips layout, whose only referenced view is its ConstraintLayout root, so
 * bind performs no child lookups and just checks for null and casts the view.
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

public final class DialogAgeTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogAgeTipsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout root; the parent is used only
    // for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_age_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgeTipsBinding bind(@NonNull View rootView) {
    // The only check made, since there are no children to look up; a root that is not a
    // ConstraintLayout fails with ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAgeTipsBinding((ConstraintLayout) rootView);
  }
}
