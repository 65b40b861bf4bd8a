/*
 * Binds the layout_loading_card layout to a holder exposing its image, its text and the root
 * itself. Either inflate overload builds the tree and calls bind. bind looks up load_image, then
 * load_text, by id and fails with a NullPointerException naming the first one absent.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class LayoutLoadingCardBinding implements ViewBinding {

  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView loadImage;

  @NonNull public final TextView loadText;

  /**
   * Holds the same object as rootView, because the layout's root is exposed under this name as
   * well. It is never looked up, so it cannot be the missing view.
   */
  @NonNull public final RelativeLayout loadingCardOne;

  private LayoutLoadingCardBinding(
      @NonNull RelativeLayout rootView,
      @NonNull ImageView loadImage,
      @NonNull TextView loadText,
      @NonNull RelativeLayout loadingCardOne) {
    this.rootView = rootView;
    this.loadImage = loadImage;
    this.loadText = loadText;
    this.loadingCardOne = loadingCardOne;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root for bind. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_loading_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId:
    {
      id = R.id.load_image;
      ImageView loadImage = ViewBindings.findChildViewById(rootView, id);
      if (loadImage == null) {
        break missingId;
      }

      id = R.id.load_text;
      TextView loadText = ViewBindings.findChildViewById(rootView, id);
      if (loadText == null) {
        break missingId;
      }

      // This is a cast of the root rather than a lookup. A root that is not a RelativeLayout
      // throws ClassCastException here, not the missing-view error.
      RelativeLayout loadingCardOne = (RelativeLayout) rootView;

      return new LayoutLoadingCardBinding(
          (RelativeLayout) rootView, loadImage, loadText, loadingCardOne);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
