/*
 * Binds the layout_snackbar layout, whose root is a SnackbarContentLayout, to a holder for a
 * ConstraintLayout container and three text views. inflate builds the tree, and bind finds
 * clContainer, tvAction, tvIcon and tvMessage by id in that order before casting the root. The
 * first view absent ends the lookups with an error naming it.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;
import com.ll.avatar.ui.view.SnackbarContentLayout;

public final class LayoutSnackbarBinding implements ViewBinding {

  /**
   * Typed as SnackbarContentLayout, so getRoot returns that type. bind's cast fails with
   * ClassCastException for a layout with another root.
   */
  @NonNull private final SnackbarContentLayout rootView;

  @NonNull public final ConstraintLayout clContainer;

  @NonNull public final TextView tvAction;

  @NonNull public final TextView tvIcon;

  @NonNull public final TextView tvMessage;

  private LayoutSnackbarBinding(
      @NonNull SnackbarContentLayout rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull TextView tvAction,
      @NonNull TextView tvIcon,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvAction = tvAction;
    this.tvIcon = tvIcon;
    this.tvMessage = tvMessage;
  }

  @NonNull
  @Override
  public SnackbarContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSnackbarBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root rather than parent. parent is used
    // only for layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSnackbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new LayoutSnackbarBinding(
          (SnackbarContentLayout) rootView, clContainer, tvAction, tvIcon, tvMessage);
    }
    // Reached only by a break: id then holds the first missing id, which getResourceName turns
    // into a package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
