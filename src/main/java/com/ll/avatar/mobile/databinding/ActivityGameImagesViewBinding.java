package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.imui.view.RoundProgressBar;
import com.ll.avatar.mobile.R;
import com.lzy.imagepicker.view.SmoothImageView;

/**
 * Generated ViewBinding for {@code activity_game_images_view.xml}.
 * @generated
 */
public final class ActivityGameImagesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout mainContentLayout;

  @NonNull
  public final SmoothImageView photoView;

  @NonNull
  public final RoundProgressBar picLoading;

  private ActivityGameImagesViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContentLayout, @NonNull SmoothImageView photoView,
      @NonNull RoundProgressBar picLoading) {
    this.rootView = rootView;
    this.mainContentLayout = mainContentLayout;
    this.photoView = photoView;
    this.picLoading = picLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameImagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameImagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_images_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameImagesViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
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

      RelativeLayout mainContentLayout = (RelativeLayout) rootView;

      return new ActivityGameImagesViewBinding((RelativeLayout) rootView, mainContentLayout,
          photoView, picLoading);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
