/*
 * Binds the item_grid_color_panel layout, which has a ColorCircleView and a plain view with the id
 * selectLayout under a ConstraintLayout root. inflate creates the tree and delegates to bind,
 * which requires both children and names the first one it can't find.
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
import com.ll.avatar.mobile.ui.dressup.view.ColorCircleView;

public final class ItemGridColorPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned as ColorCircleView, so the element with this id must be that class or the assignment
   * throws ClassCastException.
   */
  @NonNull
  public final ColorCircleView colorCircleView;

  /**
   * Typed as plain View, so any view class with the id selectLayout is accepted.
   */
  @NonNull
  public final View selectLayout;

  private ItemGridColorPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorCircleView colorCircleView, @NonNull View selectLayout) {
    this.rootView = rootView;
    this.colorCircleView = colorCircleView;
    this.selectLayout = selectLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridColorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridColorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent by the explicit addView, never by the inflater, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_color_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridColorPanelBinding bind(@NonNull View rootView) {
    int id;
    // colorCircleView is checked before selectLayout; if both are missing, only colorCircleView is
    // reported.
    missingId: {
      id = R.id.colorCircleView;
      ColorCircleView colorCircleView = ViewBindings.findChildViewById(rootView, id);
      if (colorCircleView == null) {
        break missingId;
      }

      id = R.id.selectLayout;
      View selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type fails here with ClassCastException.
      return new ItemGridColorPanelBinding((ConstraintLayout) rootView, colorCircleView,
          selectLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
