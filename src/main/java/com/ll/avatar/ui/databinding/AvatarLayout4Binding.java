/*
 * Binds avatar_layout4: a ConstraintLayout root with four CardViews and eight ImageViews named in
 * sets 1 to 4. Both inflate overloads inflate the layout and end in bind, and bind alone serves a
 * root inflated elsewhere. bind resolves all twelve children before constructing, so an instance
 * exists only when the layout supplies every view, and its fields are final. getRoot returns the
 * same root that bind received.
 */
package com.ll.avatar.ui.databinding;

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

import com.ll.avatar.ui.R;

public final class AvatarLayout4Binding implements ViewBinding {
  /**
   * The root is private, so callers reach it only through getRoot, which returns it typed as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView imageBg1;

  @NonNull
  public final ImageView imageBg2;

  @NonNull
  public final ImageView imageBg3;

  @NonNull
  public final ImageView imageBg4;

  @NonNull
  public final CardView imageLayout1;

  @NonNull
  public final CardView imageLayout2;

  @NonNull
  public final CardView imageLayout3;

  @NonNull
  public final CardView imageLayout4;

  /**
   * Parameters come root first, then images, backgrounds and cards in numeric order, matching the
   * argument order that bind passes.
   */
  private AvatarLayout4Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView imageBg1, @NonNull ImageView imageBg2, @NonNull ImageView imageBg3,
      @NonNull ImageView imageBg4, @NonNull CardView imageLayout1, @NonNull CardView imageLayout2,
      @NonNull CardView imageLayout3, @NonNull CardView imageLayout4) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.imageBg1 = imageBg1;
    this.imageBg2 = imageBg2;
    this.imageBg3 = imageBg3;
    this.imageBg4 = imageBg4;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
    this.imageLayout3 = imageLayout3;
    this.imageLayout4 = imageLayout4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves placement of the root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot true here would return parent instead of the inflated view. Attaching
    // therefore happens separately, so bind always sees the layout root.
    View root = inflater.inflate(R.layout.avatar_layout4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarLayout4Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    // Each null check breaks out before any later lookup runs, so only one missing view is ever
    // reported: the earliest in the order image1 to image_layout4.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      // A root holding only the first three sets fails at this lookup, since image4 is the first
      // set-4 view searched for.
      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image_bg1;
      ImageView imageBg1 = ViewBindings.findChildViewById(rootView, id);
      if (imageBg1 == null) {
        break missingId;
      }

      id = R.id.image_bg2;
      ImageView imageBg2 = ViewBindings.findChildViewById(rootView, id);
      if (imageBg2 == null) {
        break missingId;
      }

      id = R.id.image_bg3;
      ImageView imageBg3 = ViewBindings.findChildViewById(rootView, id);
      if (imageBg3 == null) {
        break missingId;
      }

      id = R.id.image_bg4;
      ImageView imageBg4 = ViewBindings.findChildViewById(rootView, id);
      if (imageBg4 == null) {
        break missingId;
      }

      id = R.id.image_layout1;
      CardView imageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = R.id.image_layout2;
      CardView imageLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout2 == null) {
        break missingId;
      }

      id = R.id.image_layout3;
      CardView imageLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout3 == null) {
        break missingId;
      }

      id = R.id.image_layout4;
      CardView imageLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout4 == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups returned views; the cast then fails only
      // if the root is not a ConstraintLayout.
      return new AvatarLayout4Binding((ConstraintLayout) rootView, image1, image2, image3, image4,
          imageBg1, imageBg2, imageBg3, imageBg4, imageLayout1, imageLayout2, imageLayout3,
          imageLayout4);
    }
    // The NullPointerException message carries the missing view's resource name, for example the
    // name for R.id.image_bg3 when that was the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
