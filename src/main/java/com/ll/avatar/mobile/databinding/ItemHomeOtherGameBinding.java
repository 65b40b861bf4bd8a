/*
 * Connects the item_home_other_game layout to an image field and two text fields. inflate loads
 * the layout, optionally adds it to a parent, and hands the root to bind. bind resolves the game
 * image, description and name views beneath that root, in that order, and builds the binding from
 * them. A lookup that fails stops the build with an exception naming the missing ID, so a caller
 * never receives a binding with a null view.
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

public final class ItemHomeOtherGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHomeGame;

  @NonNull
  public final TextView tvHomeGameDesc;

  @NonNull
  public final TextView tvHomeGameName;

  private ItemHomeOtherGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHomeGame, @NonNull TextView tvHomeGameDesc,
      @NonNull TextView tvHomeGameName) {
    this.rootView = rootView;
    this.ivHomeGame = ivHomeGame;
    this.tvHomeGameDesc = tvHomeGameDesc;
    this.tvHomeGameName = tvHomeGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeOtherGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeOtherGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the parent supply layout params, and the
    // inflated root is still what bind receives. The later addView call means attachToParent true
    // is only valid with a non-null parent.
    View root = inflater.inflate(R.layout.item_home_other_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeOtherGameBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If both the description and the name views are absent, the exception names tvHomeGameDesc,
    // because the lookups stop at the first failure.
    missingId: {
      id = R.id.ivHomeGame;
      ImageView ivHomeGame = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeGame == null) {
        break missingId;
      }

      id = R.id.tvHomeGameDesc;
      TextView tvHomeGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeGameDesc == null) {
        break missingId;
      }

      id = R.id.tvHomeGameName;
      TextView tvHomeGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeGameName == null) {
        break missingId;
      }

      // The cast holds only when the layout's root is a ConstraintLayout.
      return new ItemHomeOtherGameBinding((ConstraintLayout) rootView, ivHomeGame, tvHomeGameDesc,
          tvHomeGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
