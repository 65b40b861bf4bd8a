/*
 * Binds a screenshot item: inflate builds the layout and bind finds two required children, the
 * card and the image inside the layout, storing them in final fields next to the root. A missing
 * child stops bind with a NullPointerException naming its id, so a returned binding always has
 * both views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ItemScriptDetailScreenShotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView gameImageView;

  private ItemScriptDetailScreenShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView gameImageView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gameImageView = gameImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptDetailScreenShotBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptDetailScreenShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; passing false keeps inflate returning the item root
    // for bind.
    View root = inflater.inflate(R.layout.item_script_detail_screen_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptDetailScreenShotBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // cardView is looked up first, so if both children are missing the error names cardView.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gameImageView;
      ImageView gameImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemScriptDetailScreenShotBinding((ConstraintLayout) rootView, cardView,
          gameImageView);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
