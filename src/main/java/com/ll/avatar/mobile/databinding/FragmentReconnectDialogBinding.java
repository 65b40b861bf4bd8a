/*
 * Binds the fragment_reconnect_dialog layout, made of a confirm button, an image and two text
 * views, to typed fields. Each inflate overload creates the tree and passes its root to bind. bind
 * looks the four children up in a fixed order and either returns a complete binding or throws on
 * the first one that is missing. Since every field is checked before the private constructor runs,
 * none is null on a built instance, and the binding keeps no other state.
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

public final class FragmentReconnectDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the single accessor the ViewBinding interface
   * demands.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivReconnect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  private FragmentReconnectDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivReconnect, @NonNull TextView tvCancel,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivReconnect = ivReconnect;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReconnectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the result is a detached tree that the caller must add to a
    // hierarchy or set as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReconnectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, with attach set to false, lets the inflater use it for layout params
    // without adding the root; the manual addView below does the adding.
    View root = inflater.inflate(R.layout.fragment_reconnect_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReconnectDialogBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Lookup order btnConfirm, ivReconnect, tvCancel, tvContent decides what gets reported: if
    // tvCancel and tvContent are both absent, only tvCancel is named, because the break skips the
    // rest.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivReconnect;
      ImageView ivReconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivReconnect == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every argument is non-null; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new FragmentReconnectDialogBinding((ConstraintLayout) rootView, btnConfirm,
          ivReconnect, tvCancel, tvContent);
    }
    // getResourceName turns the failing ID into its full "package:type/entry" name for the
    // message; the exception is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
