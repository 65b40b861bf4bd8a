/*
 * Binds the fragment_social_group layout to four typed child views under a ConstraintLayout root:
 * a FrameLayout, an ImageView, a TopBar and a TextView. Either inflate overload ends in bind,
 * which resolves the IDs in order and throws naming the first one that is absent. Callers
 * therefore get either a fully filled binding or an exception.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;

/**
 * The topBar field here is of type TopBar, while FragmentScriptDetailBinding binds the same
 * R.id.topBar as a NavBar; each layout must use the class its own binding expects.
 */
public final class FragmentSocialGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGroup;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvSave;

  /**
   * Called only from bind, once every child is non-null.
   */
  private FragmentSocialGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGroup, @NonNull ImageView ivCode, @NonNull TopBar topBar,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flGroup = flGroup;
    this.ivCode = ivCode;
    this.topBar = topBar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocialGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from the
    // parent; adding to the parent is left to the addView that follows.
    View root = inflater.inflate(R.layout.fragment_social_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    // A failed lookup breaks past the return and lands on the throw, with id holding the missing
    // view's constant.
    missingId: {
      id = R.id.flGroup;
      FrameLayout flGroup = ViewBindings.findChildViewById(rootView, id);
      if (flGroup == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSocialGroupBinding((ConstraintLayout) rootView, flGroup, ivCode, topBar,
          tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
