/*
 * Collects the views of avatar_layout2: two CardViews and four ImageViews, named in numbered sets
 * 1 and 2, under a ConstraintLayout root. Each inflate overload builds the layout and defers to
 * bind. bind finds all six children by id and throws at the first one absent, so a binding never
 * holds a null field.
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

public final class AvatarLayout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView imageBg1;

  @NonNull
  public final ImageView imageBg2;

  @NonNull
  public final CardView imageLayout1;

  @NonNull
  public final CardView imageLayout2;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private AvatarLayout2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView imageBg1, @NonNull ImageView imageBg2,
      @NonNull CardView imageLayout1, @NonNull CardView imageLayout2) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.imageBg1 = imageBg1;
    this.imageBg2 = imageBg2;
    this.imageLayout1 = imageLayout1;
    this.imageLayout2 = imageLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so bind still
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.avatar_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarLayout2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    // Lookups take both images first, then both backgrounds, then both cards. If image2 and
    // image_layout1 were both absent, id would hold R.id.image2 at the break.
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

      // The cast requires the layout's top view to be a ConstraintLayout; any other type raises
      // ClassCastException here.
      return new AvatarLayout2Binding((ConstraintLayout) rootView, image1, image2, imageBg1,
          imageBg2, imageLayout1, imageLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
