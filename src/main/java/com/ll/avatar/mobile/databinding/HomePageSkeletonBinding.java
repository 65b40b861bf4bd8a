/*
 * Binds the home_page_skeleton layout, exposing two ConstraintLayout sections and a plain view
 * under a ConstraintLayout root. Inflation never attaches inside LayoutInflater; the optional
 * attach is a separate addView, and bind does the ID lookups and builds the immutable holder.
 * Lookups stop at the first absent ID, so the exception names only that one even when several are
 * missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class HomePageSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCreateRoom;

  @NonNull
  public final ConstraintLayout clFastIn;

  @NonNull
  public final View squadView;

  private HomePageSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCreateRoom, @NonNull ConstraintLayout clFastIn,
      @NonNull View squadView) {
    this.rootView = rootView;
    this.clCreateRoom = clCreateRoom;
    this.clFastIn = clFastIn;
    this.squadView = squadView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout when it built this instance.
    return rootView;
  }

  @NonNull
  public static HomePageSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // The result's root has no parent, so the caller must add getRoot() to a container before it
    // can appear on screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_page_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      // Checked in this order, clCreateRoom first, so when clCreateRoom and squadView are both
      // absent the message reports clCreateRoom.
      id = R.id.clCreateRoom;
      ConstraintLayout clCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (clCreateRoom == null) {
        break missingId;
      }

      id = R.id.clFastIn;
      ConstraintLayout clFastIn = ViewBindings.findChildViewById(rootView, id);
      if (clFastIn == null) {
        break missingId;
      }

      id = R.id.squadView;
      View squadView = ViewBindings.findChildViewById(rootView, id);
      if (squadView == null) {
        break missingId;
      }

      return new HomePageSkeletonBinding((ConstraintLayout) rootView, clCreateRoom, clFastIn,
          squadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
