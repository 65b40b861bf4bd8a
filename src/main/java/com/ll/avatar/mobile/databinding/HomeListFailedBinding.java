/*
 * Binds the home_list_failed layout: a ConstraintLayout root with a text view, a plain view and a
 * retry button. Callers get it from inflate, which inflates detached and optionally adds the root
 * to a parent, or from bind on a tree that is already inflated. Either way every field is non-null
 * on return, because bind throws when any of the three IDs is absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class HomeListFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView failedText;

  /**
   * Typed only as View, so callers get no widget-specific methods through it. The lookup in bind
   * accepts any view class that carries this ID.
   */
  @NonNull
  public final View holder;

  @NonNull
  public final Button retryButton;

  private HomeListFailedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView failedText,
      @NonNull View holder, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.failedText = failedText;
    this.holder = holder;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeListFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeListFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_list_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeListFailedBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the ID of the first missing one.
    int id;
    missingId: {
      id = R.id.failedText;
      TextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.holder;
      View holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even after
      // all three children were found.
      return new HomeListFailedBinding((ConstraintLayout) rootView, failedText, holder,
          retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
