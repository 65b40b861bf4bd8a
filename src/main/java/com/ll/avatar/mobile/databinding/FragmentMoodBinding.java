/*
 * Gives typed access to the children of R.layout.fragment_mood. Both inflate overloads build the
 * tree unattached and pass it to bind. bind looks up six required children by id, then either
 * returns a holder of final references or throws a NullPointerException naming the first id it
 * could not find. Callers read the public fields and use getRoot as the content view, and no view
 * is looked up again after construction.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class FragmentMoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ConstraintLayout clBack;

  @NonNull
  public final ConstraintLayout rvContainer;

  @NonNull
  public final RecyclerView rvMood;

  @NonNull
  public final CardView submitButton;

  @NonNull
  public final FrameLayout unityContainer;

  /**
   * Private, so each instance comes from bind after every child has been found non-null.
   */
  private FragmentMoodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout rvContainer,
      @NonNull RecyclerView rvMood, @NonNull CardView submitButton,
      @NonNull FrameLayout unityContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clBack = clBack;
    this.rvContainer = rvContainer;
    this.rvMood = rvMood;
    this.submitButton = submitButton;
    this.unityContainer = unityContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoodBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and the
    // view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when attaching, so inflate returns the layout root rather than the
    // parent. The add happens separately below, and parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoodBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id pointing at the failed child.
    // For example, if rvMood is absent, id equals R.id.rvMood and the message names it.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clBack;
      ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
      if (clBack == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      ConstraintLayout rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rvMood;
      RecyclerView rvMood = ViewBindings.findChildViewById(rootView, id);
      if (rvMood == null) {
        break missingId;
      }

      id = R.id.submitButton;
      CardView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.unityContainer;
      FrameLayout unityContainer = ViewBindings.findChildViewById(rootView, id);
      if (unityContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, and any other root type
      // throws ClassCastException.
      return new FragmentMoodBinding((ConstraintLayout) rootView, backButton, clBack, rvContainer,
          rvMood, submitButton, unityContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
