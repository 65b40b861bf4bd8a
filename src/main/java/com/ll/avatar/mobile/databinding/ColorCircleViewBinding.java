/*
 * Binds the colour circle layout under a ConstraintLayout root. It exposes a CardView with one
 * inner view and a ConstraintLayout with two inner views. Both inflate overloads end in bind,
 * which needs all five child views. A layout that lacks any one of them cannot be bound, and bind
 * throws naming the first missing id.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ColorCircleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout doubleColor;

  @NonNull
  public final View doubleViewColor1;

  @NonNull
  public final View doubleViewColor2;

  @NonNull
  public final CardView singleColor;

  @NonNull
  public final View viewColor;

  private ColorCircleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout doubleColor, @NonNull View doubleViewColor1,
      @NonNull View doubleViewColor2, @NonNull CardView singleColor, @NonNull View viewColor) {
    this.rootView = rootView;
    this.doubleColor = doubleColor;
    this.doubleViewColor1 = doubleViewColor1;
    this.doubleViewColor2 = doubleViewColor2;
    this.singleColor = singleColor;
    this.viewColor = viewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorCircleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorCircleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root for bind, not parent. parent is
    // still passed so the root gets layout params built from it.
    View root = inflater.inflate(R.layout.color_circle_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorCircleViewBinding bind(@NonNull View rootView) {
    // id keeps the first missing view's id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order, doubleColor first and viewColor last. So for a layout
      // missing both singleColor and viewColor, the message names singleColor.
      id = R.id.doubleColor;
      // The result is typed as the variable it is assigned to. A view with this id but of another
      // class therefore gives a ClassCastException, not the missing-view error.
      ConstraintLayout doubleColor = ViewBindings.findChildViewById(rootView, id);
      if (doubleColor == null) {
        break missingId;
      }

      id = R.id.doubleViewColor1;
      View doubleViewColor1 = ViewBindings.findChildViewById(rootView, id);
      if (doubleViewColor1 == null) {
        break missingId;
      }

      id = R.id.doubleViewColor2;
      View doubleViewColor2 = ViewBindings.findChildViewById(rootView, id);
      if (doubleViewColor2 == null) {
        break missingId;
      }

      id = R.id.singleColor;
      CardView singleColor = ViewBindings.findChildViewById(rootView, id);
      if (singleColor == null) {
        break missingId;
      }

      id = R.id.viewColor;
      View viewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewColor == null) {
        break missingId;
      }

      return new ColorCircleViewBinding((ConstraintLayout) rootView, doubleColor, doubleViewColor1,
          doubleViewColor2, singleColor, viewColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
