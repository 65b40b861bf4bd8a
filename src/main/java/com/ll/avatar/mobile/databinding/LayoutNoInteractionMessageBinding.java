/*
 * Wraps the no-interaction message layout in a holder of typed view references. inflate builds the
 * view tree from R.layout.layout_no_interaction_message and passes its root to bind. bind finds
 * the image and text views by id and stores them, with the root, in final fields. bind can also
 * take a tree inflated elsewhere, provided the root is a ConstraintLayout holding both ids.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutNoInteractionMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoInteraction;

  @NonNull
  public final TextView tvNoInteraction;

  private LayoutNoInteractionMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoInteraction, @NonNull TextView tvNoInteraction) {
    // References are fixed at construction, so the holder always points at the views of one tree.
    this.rootView = rootView;
    this.ivNoInteraction = ivNoInteraction;
    this.tvNoInteraction = tvNoInteraction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoInteractionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params, so the
    // caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoInteractionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done in one place below. If
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_no_interaction_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoInteractionMessageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.ivNoInteraction;
      ImageView ivNoInteraction = ViewBindings.findChildViewById(rootView, id);
      if (ivNoInteraction == null) {
        break missingId;
      }

      id = R.id.tvNoInteraction;
      TextView tvNoInteraction = ViewBindings.findChildViewById(rootView, id);
      // Example: if the image is found but the text is not, id already holds R.id.tvNoInteraction
      // when the break runs, so the message names the text view.
      if (tvNoInteraction == null) {
        break missingId;
      }

      // The cast only succeeds when the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutNoInteractionMessageBinding((ConstraintLayout) rootView, ivNoInteraction,
          tvNoInteraction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
