/*
 * Inflates list_player_view, or binds an existing tree from it, and exposes three required
 * children under a FrameLayout root. The inflate overloads end in bind. bind looks up each id in
 * order and builds the instance only when all three exist, otherwise it throws naming the first
 * one missing. Resource ids written in snake_case, such as cover_image, map to camelCase fields.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class ListPlayerViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout layoutVideo;

  /**
   * Holds the ViewStub as found when bind ran. Once the stub is inflated it removes itself from
   * its parent, so this field then refers to a detached view.
   */
  @NonNull
  public final ViewStub stubImport;

  private ListPlayerViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage,
      @NonNull FrameLayout layoutVideo, @NonNull ViewStub stubImport) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.layoutVideo = layoutVideo;
    this.stubImport = stubImport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_player_view, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      FrameLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.stub_import;
      // Binding finds the stub only while some view under rootView still has the id stub_import,
      // which in practice means before the stub is inflated.
      ViewStub stubImport = ViewBindings.findChildViewById(rootView, id);
      if (stubImport == null) {
        break missingId;
      }

      return new ListPlayerViewBinding((FrameLayout) rootView, coverImage, layoutVideo, stubImport);
    }
    // Example: with layoutVideo missing, id is R.id.layoutVideo, and the message ends with a name
    // of the form package:id/layoutVideo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
