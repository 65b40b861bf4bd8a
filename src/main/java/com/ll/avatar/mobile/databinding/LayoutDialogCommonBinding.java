/*
 * Binds the layout_dialog_common resource, rooted in a FrameLayout, to typed references for a
 * Barrier, two TextViews and two Buttons. Either inflate overload passes the tree to bind. bind
 * checks the five IDs in declaration order and constructs the object only when all are found, so
 * callers can use every field without null checks.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutDialogCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Barrier positions itself at the outer edge of the views it references; it
   * is exposed here but shows no content.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Button is a TextView subclass, so text and click setters both apply to this field and the one
   * below.
   */
  @NonNull
  public final Button tvNegative;

  @NonNull
  public final Button tvPositive;

  private LayoutDialogCommonBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView content, @NonNull TextView title, @NonNull Button tvNegative,
      @NonNull Button tvPositive) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.content = content;
    this.title = title;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater; attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // R.id.content and R.id.title here come from the app's R class, so they are different IDs
      // from android.R.id.content and android.R.id.title.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      Button tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      Button tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // Built only after all five views were found; a root that is not a FrameLayout fails the
      // cast with ClassCastException.
      return new LayoutDialogCommonBinding((FrameLayout) rootView, barrier, content, title,
          tvNegative, tvPositive);
    }
    // The reported name is the ID whose lookup broke the block, such as the tv_positive entry when
    // only that Button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
