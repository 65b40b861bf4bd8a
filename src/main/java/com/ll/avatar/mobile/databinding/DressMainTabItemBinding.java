/*
 * Wraps the dress_main_tab_item layout, a tab entry holding a TextView tv and a plain View named
 * line. Callers either inflate it, optionally attaching it to a parent, or bind an existing root.
 * bind fetches line, then tv, and refuses to build the holder unless both exist.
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

public final class DressMainTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so code that uses it gets no subclass-specific methods without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tv;

  private DressMainTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.line = line;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DressMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to build layout parameters from, so the
    // root's layout_ attributes in the XML take no effect until the caller adds the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DressMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dress_main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DressMainTabItemBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DressMainTabItemBinding((ConstraintLayout) rootView, line, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
