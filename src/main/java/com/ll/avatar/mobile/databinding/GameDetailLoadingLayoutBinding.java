/*
 * Wraps the game detail loading layout, keeping typed references to its shimmer placeholder, error
 * area, icon and retry button. inflate builds the view tree and passes it to bind, which looks up
 * each required child by id. bind either returns a complete binding or throws, naming the first
 * view it could not find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ll.avatar.mobile.R;

public final class GameDetailLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout loadingError;

  @NonNull
  public final TextView loadingIcon;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private GameDetailLoadingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull LinearLayout loadingError,
      @NonNull TextView loadingIcon, @NonNull TextView retryButton,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.content = content;
    this.loadingError = loadingError;
    this.loadingIcon = loadingIcon;
    this.retryButton = retryButton;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDetailLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDetailLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.game_detail_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDetailLoadingLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root itself is exposed as content, so content and getRoot return the same view; a root
      // that is not a ConstraintLayout fails this cast.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Children are checked in this order and the first gap stops the search: if loading_icon is
      // absent, id still holds it, and the message names it even when later views are missing too.
      id = R.id.loading_error;
      LinearLayout loadingError = ViewBindings.findChildViewById(rootView, id);
      if (loadingError == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      TextView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new GameDetailLoadingLayoutBinding((ConstraintLayout) rootView, content, loadingError,
          loadingIcon, retryButton, shimmerViewContainer);
    }
    // Reached only through a break, with id holding the view that was not found; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
