/*
 * Binds the type-one empty layout: two TextViews, for an icon and a tip, under a ConstraintLayout
 * root. bind looks up tvEmptyIcon and then tvEmptyTip and returns the binding only when both
 * exist. Otherwise it throws with the first missing id.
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

public final class CommonEmptyType1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyTip;

  private CommonEmptyType1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEmptyIcon, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonEmptyType1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonEmptyType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root, not parent, for bind. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.common_empty_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonEmptyType1Binding bind(@NonNull View rootView) {
    // id keeps the first missing view's id for the error message.
    int id;
    missingId: {
      id = R.id.tvEmptyIcon;
      TextView tvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      // R.id.tvEmptyTip is a different resource id from R.id.tv_empty_tip, which
      // CommonEmptyBinding uses, although both fill a field named tvEmptyTip.
      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; any other root class throws a ClassCastException
      // here.
      return new CommonEmptyType1Binding((ConstraintLayout) rootView, tvEmptyIcon, tvEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
