/*
 * Binds the splash check box layout, a RelativeLayout root with two text views, one for the
 * checked state and one for the unchecked state. Either inflate method leads to bind, which finds
 * both children or throws with the name of the first one missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutSplashCheckBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCheck;

  @NonNull
  public final TextView btnUncheck;

  private LayoutSplashCheckBoxBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCheck,
      @NonNull TextView btnUncheck) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnUncheck = btnUncheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own RelativeLayout; the view is added
    // to parent separately, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_splash_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashCheckBoxBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id.
    int id;
    // btn_check is searched before btn_uncheck, so if both are absent the message names btn_check.
    missingId: {
      id = R.id.btn_check;
      TextView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_uncheck;
      TextView btnUncheck = ViewBindings.findChildViewById(rootView, id);
      if (btnUncheck == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout, or it throws
      // ClassCastException.
      return new LayoutSplashCheckBoxBinding((RelativeLayout) rootView, btnCheck, btnUncheck);
    }
    // id still holds the resource id of the failed lookup, which getResourceName resolves into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
