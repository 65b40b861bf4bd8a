/*
 * Inflates R.layout.home_fragment_failed and binds its ConstraintLayout root, an ImageView, a
 * TextView and a Button to final fields. Both inflate overloads end in bind, which finds each
 * child by id in a fixed order. It throws a NullPointerException naming the first id that is
 * missing, so a returned binding has all three views.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class HomeFragmentFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView failedImage;

  @NonNull
  public final TextView failedText;

  @NonNull
  public final Button retryButton;

  private HomeFragmentFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView failedImage, @NonNull TextView failedText, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.failedImage = failedImage;
    this.failedText = failedText;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent can still supply layout params. The parent must be
    // non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.home_fragment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentFailedBinding bind(@NonNull View rootView) {
    // leaves the block with the id of the first missing view
    int id;
    // After a break, id holds the id of the missing view. For example, if retryButton is absent,
    // the exception names R.id.retryButton.
    missingId: {
      id = R.id.failedImage;
      ImageView failedImage = ViewBindings.findChildViewById(rootView, id);
      if (failedImage == null) {
        break missingId;
      }

      id = R.id.failedText;
      TextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a ConstraintLayout.
      return new HomeFragmentFailedBinding((ConstraintLayout) rootView, failedImage, failedText,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
