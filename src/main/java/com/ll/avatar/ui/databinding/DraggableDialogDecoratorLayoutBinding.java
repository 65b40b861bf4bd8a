/*
 * Wraps the draggable dialog decorator layout, whose root is a ConstraintLayout, and holds typed
 * references to its required views. These include a maskView not present in the container variant.
 * The inflate overloads inflate the layout resource and hand its root to bind. bind resolves each
 * child by id in a fixed order and returns a complete binding or throws on the first absent id.
 * The root field reuses the root view itself instead of searching for it.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.ui.R;

public final class DraggableDialogDecoratorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Typed only as View, so a view of any class carrying the maskView id satisfies the lookup.
   */
  @NonNull
  public final View maskView;

  /**
   * The same object as rootView; bind assigns the cast root here instead of finding a child with
   * this id.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout topLayout;

  private DraggableDialogDecoratorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView btnExpand,
      @NonNull LinearLayout contentContainer, @NonNull LinearLayout contentView,
      @NonNull TextView dialogTitleTextView, @NonNull FragmentContainerView fragmentKeyboardInput,
      @NonNull CardView handleBar, @NonNull View maskView, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnExpand = btnExpand;
    this.contentContainer = contentContainer;
    this.contentView = contentView;
    this.dialogTitleTextView = dialogTitleTextView;
    this.fragmentKeyboardInput = fragmentKeyboardInput;
    this.handleBar = handleBar;
    this.maskView = maskView;
    this.root = root;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraggableDialogDecoratorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the returned root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraggableDialogDecoratorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params without attaching. Attaching happens
    // separately, and it needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.draggable_dialog_decorator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraggableDialogDecoratorLayoutBinding bind(@NonNull View rootView) {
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

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // findChildViewById searches beneath rootView and not rootView itself, so the root is taken
      // by cast. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // This cast of the same view cannot fail, because the root field's cast already succeeded.
      return new DraggableDialogDecoratorLayoutBinding((ConstraintLayout) rootView, btnClose,
          btnExpand, contentContainer, contentView, dialogTitleTextView, fragmentKeyboardInput,
          handleBar, maskView, root, topLayout);
    }
    // getResourceName turns the failed numeric id into its full resource name for the message, for
    // example one ending in id/maskView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
