/*
 * Binds the dialog_game_detail_page layout, which holds two included sections exposed as their own
 * bindings, plus back and close TextViews. bind finds each section's root view by id and hands it
 * to the matching section binding's bind. The text views are checked after both sections. inflate
 * creates the root and delegates to bind.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class DialogGameDetailPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutDialogGameDetailBasicBinding basicInfo;

  @NonNull
  public final LayoutDialogGameDetailDescBinding descInfo;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvClose;

  private DialogGameDetailPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDialogGameDetailBasicBinding basicInfo,
      @NonNull LayoutDialogGameDetailDescBinding descInfo, @NonNull TextView tvBack,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.basicInfo = basicInfo;
    this.descInfo = descInfo;
    this.tvBack = tvBack;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false gives the root layout params from parent while leaving any
    // attach to the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameDetailPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.basicInfo;
      View basicInfo = ViewBindings.findChildViewById(rootView, id);
      if (basicInfo == null) {
        break missingId;
      }
      // The basic section is wrapped right after its lookup and before descInfo is searched.
      // Anything LayoutDialogGameDetailBasicBinding.bind throws therefore surfaces before the
      // later views are checked.
      LayoutDialogGameDetailBasicBinding binding_basicInfo = LayoutDialogGameDetailBasicBinding.bind(basicInfo);

      id = R.id.descInfo;
      View descInfo = ViewBindings.findChildViewById(rootView, id);
      if (descInfo == null) {
        break missingId;
      }
      LayoutDialogGameDetailDescBinding binding_descInfo = LayoutDialogGameDetailDescBinding.bind(descInfo);

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The section bindings are stored rather than the raw views. The cast requires a
      // ConstraintLayout root.
      return new DialogGameDetailPageBinding((ConstraintLayout) rootView, binding_basicInfo,
          binding_descInfo, tvBack, tvClose);
    }
    // id names the first lookup that returned null. For example, it is R.id.descInfo when
    // basicInfo was found but descInfo was not, and in that case tvBack and tvClose are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
