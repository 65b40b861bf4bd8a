/*
 * Binds the common loading layout, a FrameLayout root holding a text view and a Lottie animation.
 * bind treats the root itself as flLoading and looks up only the two children. So rootView and
 * flLoading are the same object, and only loadingText or lottie can ever be reported missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;

public final class CommonLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LottieAnimationView lottie;

  private CommonLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoading,
      @NonNull TextView loadingText, @NonNull LottieAnimationView lottie) {
    this.rootView = rootView;
    this.flLoading = flLoading;
    this.loadingText = loadingText;
    this.lottie = lottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root for bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.common_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonLoadingBinding bind(@NonNull View rootView) {
    // id keeps the first missing view's id for the error message.
    int id;
    missingId: {
      // flLoading is not looked up: the root is cast and reused. So the root must be a
      // FrameLayout, or this throws a ClassCastException before any id is checked.
      FrameLayout flLoading = (FrameLayout) rootView;

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // lottie is checked second, so if both children are missing, the message names loadingText.
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      return new CommonLoadingBinding((FrameLayout) rootView, flLoading, loadingText, lottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
