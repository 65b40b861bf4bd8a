/*
 * Binds the action_sheet_layout views: a LinearLayout root holding a LinearLayout container, a
 * cancel Button, a separator View and a title TextView. Both inflate overloads inflate the layout
 * and hand its root to bind, and bind can also be called alone on a root inflated elsewhere. bind
 * resolves the four children by id in a fixed order and builds the binding only when none is
 * missing.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class ActionSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View titleSeparator;

  @NonNull
  public final TextView titleTextView;

  private ActionSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonsContainer, @NonNull Button cancelButton,
      @NonNull View titleSeparator, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButtonsContainer = actionButtonsContainer;
    this.cancelButton = cancelButton;
    this.titleSeparator = titleSeparator;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the inflated root and
    // never the parent. Inflating with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.action_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the missing view on failure.
    int id;
    // Lookups run in field order, so when several views are missing only the first one is
    // reported, for example actionButtonsContainer ahead of cancelButton.
    missingId: {
      id = R.id.actionButtonsContainer;
      LinearLayout actionButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.titleSeparator;
      View titleSeparator = ViewBindings.findChildViewById(rootView, id);
      if (titleSeparator == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, for example when
      // bind is handed a child view instead of the layout root.
      return new ActionSheetLayoutBinding((LinearLayout) rootView, actionButtonsContainer,
          cancelButton, titleSeparator, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
