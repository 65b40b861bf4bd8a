/*
 * Gives typed access to the views of the layout_favourite_server_others layout: a ConstraintLayout
 * root holding llEmailLogin and tvTitle. Both inflate overloads inflate the layout and pass its
 * root to bind, which finds each required child by id and either builds the binding or throws,
 * naming the first view that is missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutFavouriteServerOthersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmailLogin;

  @NonNull
  public final TextView tvTitle;

  private LayoutFavouriteServerOthersBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmailLogin, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llEmailLogin = llEmailLogin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavouriteServerOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavouriteServerOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, so bind gets
    // the right view; parent only supplies layout params here. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_favourite_server_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavouriteServerOthersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llEmailLogin;
      LinearLayout llEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (llEmailLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutFavouriteServerOthersBinding((ConstraintLayout) rootView, llEmailLogin,
          tvTitle);
    }
    // If llEmailLogin is found but tvTitle is not, id still holds R.id.tvTitle and the message
    // ends with a name of the form package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
