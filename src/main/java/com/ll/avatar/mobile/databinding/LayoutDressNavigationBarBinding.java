/*
 * Binds the dress navigation bar, a ConstraintLayout root holding two TextViews, dressButton and
 * faceButton, and three nested ConstraintLayouts. inflate builds
 * R.layout.layout_dress_navigation_bar and hands the root to bind. bind looks up the five children
 * in declaration order and stops at the first missing one to report its resource name; when all
 * are found it passes them to the private constructor. Each public field therefore refers to a
 * child found by its own id, apart from the root returned by getRoot.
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

public final class LayoutDressNavigationBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dressButton;

  @NonNull
  public final TextView faceButton;

  /**
   * holderLayout, layoutDress and layoutFace are each found by their own id under the root, so
   * none of them is the root, even though all share its type.
   */
  @NonNull
  public final ConstraintLayout holderLayout;

  @NonNull
  public final ConstraintLayout layoutDress;

  @NonNull
  public final ConstraintLayout layoutFace;

  private LayoutDressNavigationBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dressButton, @NonNull TextView faceButton,
      @NonNull ConstraintLayout holderLayout, @NonNull ConstraintLayout layoutDress,
      @NonNull ConstraintLayout layoutFace) {
    this.rootView = rootView;
    this.dressButton = dressButton;
    this.faceButton = faceButton;
    this.holderLayout = holderLayout;
    this.layoutDress = layoutDress;
    this.layoutFace = layoutFace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDressNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDressNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value the layout
    // root, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.layout_dress_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDressNavigationBarBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.dressButton;
      TextView dressButton = ViewBindings.findChildViewById(rootView, id);
      if (dressButton == null) {
        break missingId;
      }

      id = R.id.faceButton;
      TextView faceButton = ViewBindings.findChildViewById(rootView, id);
      if (faceButton == null) {
        break missingId;
      }

      id = R.id.holderLayout;
      ConstraintLayout holderLayout = ViewBindings.findChildViewById(rootView, id);
      if (holderLayout == null) {
        break missingId;
      }

      id = R.id.layoutDress;
      ConstraintLayout layoutDress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDress == null) {
        break missingId;
      }

      id = R.id.layoutFace;
      ConstraintLayout layoutFace = ViewBindings.findChildViewById(rootView, id);
      if (layoutFace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other type fails here with
      // ClassCastException after all lookups succeed.
      return new LayoutDressNavigationBarBinding((ConstraintLayout) rootView, dressButton,
          faceButton, holderLayout, layoutDress, layoutFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
