/*
 * Binds image_viewer_banner_layout, pairing a SmoothImageView with a RoundProgressBar inside a
 * ConstraintLayout root. Callers either inflate the layout or bind an existing tree. bind fetches
 * both children and builds the holder only if both are found; otherwise it throws, naming the
 * absent ID.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.mobile.R;
import com.lzy.imagepicker.view.SmoothImageView;

public final class ImageViewerBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmoothImageView photoView;

  @NonNull
  public final RoundProgressBar picLoading;

  private ImageViewerBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmoothImageView photoView, @NonNull RoundProgressBar picLoading) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.picLoading = picLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root cast in bind, so a root of the wrong type fails there, not here.
    return rootView;
  }

  @NonNull
  public static ImageViewerBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewerBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.image_viewer_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewerBannerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      // photoView is checked before picLoading, so if both are absent the error names photoView.
      id = R.id.photoView;
      SmoothImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.picLoading;
      RoundProgressBar picLoading = ViewBindings.findChildViewById(rootView, id);
      if (picLoading == null) {
        break missingId;
      }

      return new ImageViewerBannerLayoutBinding((ConstraintLayout) rootView, photoView, picLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
