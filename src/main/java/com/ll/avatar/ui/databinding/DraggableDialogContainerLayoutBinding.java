/*
 * Wraps the draggable dialog container layout, whose root is a CoordinatorLayout, and holds typed
 * references to nine required child views. The inflate overloads inflate the layout resource and
 * then pass its root to bind. Callers that already have the view tree call bind directly. bind
 * looks up every child by id in a fixed order and either returns a fully filled binding or throws,
 * so a returned instance never holds a null view.
 */
package com.ll.avatar.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class DraggableDialogContainerLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnExpand;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView dialogTitleTextView;

  @NonNull
  public final FragmentContainerView fragmentKeyboardInput;

  @NonNull
  public final CardView handleBar;

  /**
   * A ConstraintLayout found among the descendants by the id root; it is a different view from
   * rootView, the CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout topLayout;

  private DraggableDialogContainerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnExpand,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout contentView,
      @NonNull TextView dialogTitleTextView, @NonNull FragmentContainerView fragmentKeyboardInput,
      @NonNull CardView handleBar, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExpand = btnExpand;
    this.contentContainer = contentContainer;
    this.contentView = contentView;
    this.dialogTitleTextView = dialogTitleTextView;
    this.fragmentKeyboardInput = fragmentKeyboardInput;
    this.handleBar = handleBar;
    this.root = root;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggableDialogContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached, and no parent supplies layout params for the
    // layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableDialogContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets parent supply layout params, and bind always
    // receives the layout's own root view. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.draggable_dialog_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the listed order, so if both btn_close and btn_expand are absent the error names
   * btn_close.
   */
  @NonNull
  public static DraggableDialogContainerLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      TextView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.dialogTitleTextView;
      TextView dialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragment_keyboard_input;
      FragmentContainerView fragmentKeyboardInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentKeyboardInput == null) {
        break missingId;
      }

      id = R.id.handleBar;
      CardView handleBar = ViewBindings.findChildViewById(rootView, id);
      if (handleBar == null) {
        break missingId;
      }

      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; any other root type throws ClassCastException here
      // instead of the missing-view exception.
      return new DraggableDialogContainerLayoutBinding((CoordinatorLayout) rootView, btnClose,
          btnExpand, contentContainer, contentView, dialogTitleTextView, fragmentKeyboardInput,
          handleBar, root, topLayout);
    }
    // id still holds the lookup that failed, so when only top_layout is absent the message ends in
    // id/top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
