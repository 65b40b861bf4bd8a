/*
 * Binds avatar_layout: a ConstraintLayout root with one CardView and three ImageViews, one of them
 * inGameIcon. The inflate overloads inflate the layout and call bind, and bind can also take a
 * root inflated elsewhere. bind checks all four children by id and builds the binding only when
 * none is missing.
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

public final class AvatarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView imageBg1;

  @NonNull
  public final CardView imageLayout1;

  /**
   * This view is looked up last in bind, so its absence is reported only when the other three
   * views are present.
   */
  @NonNull
  public final ImageView inGameIcon;

  private AvatarLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image1,
      @NonNull ImageView imageBg1, @NonNull CardView imageLayout1, @NonNull ImageView inGameIcon) {
    this.rootView = rootView;
    this.image1 = image1;
    this.imageBg1 = imageBg1;
    this.imageLayout1 = imageLayout1;
    this.inGameIcon = inGameIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, addView throws a NullPointerException; only
    // the inflation step accepts a null parent.
    View root = inflater.inflate(R.layout.avatar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_bg1;
      ImageView imageBg1 = ViewBindings.findChildViewById(rootView, id);
      if (imageBg1 == null) {
        break missingId;
      }

      id = R.id.image_layout1;
      CardView imageLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = R.id.inGameIcon;
      ImageView inGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (inGameIcon == null) {
        break missingId;
      }

      // All four lookups have succeeded here. The cast throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout.
      return new AvatarLayoutBinding((ConstraintLayout) rootView, image1, imageBg1, imageLayout1,
          inGameIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
