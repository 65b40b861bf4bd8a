/*
 * Binds the layout_header_view layout, whose only looked-up child is the inGameIcon image, to a
 * typed holder. inflate builds the tree and hands its root to bind, which finds that child by id
 * and wraps it with the root cast to ConstraintLayout.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class LayoutHeaderViewBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView inGameIcon;

  private LayoutHeaderViewBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView inGameIcon) {
    this.rootView = rootView;
    this.inGameIcon = inGameIcon;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the inflated root instead of parent, while parent still shapes
    // the layout params. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      id = R.id.inGameIcon;
      ImageView inGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (inGameIcon == null) {
        break missingId;
      }

      return new LayoutHeaderViewBinding((ConstraintLayout) rootView, inGameIcon);
    }
    // Only reached when inGameIcon was not found under the root. getResourceName turns the id into
    // its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
