/*
 * Binds the layout_modify_id_check tree to six named TextView fields under a ConstraintLayout
 * root. Callers either inflate a fresh tree or bind an existing one. Both paths end in bind, which
 * looks up each child in a fixed order and throws NullPointerException naming the first absent id,
 * so a returned binding never holds a null field.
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

public final class LayoutModifyIdCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvButton;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvModifyID;

  @NonNull
  public final TextView tvModifyIDDesc;

  /**
   * Private, so instances only come from bind, after every child has been found.
   */
  private LayoutModifyIdCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvButton, @NonNull TextView tvCancel, @NonNull TextView tvIcon,
      @NonNull TextView tvId, @NonNull TextView tvModifyID, @NonNull TextView tvModifyIDDesc) {
    this.rootView = rootView;
    this.tvButton = tvButton;
    this.tvCancel = tvCancel;
    this.tvIcon = tvIcon;
    this.tvId = tvId;
    this.tvModifyID = tvModifyID;
    this.tvModifyIDDesc = tvModifyIDDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyIdCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModifyIdCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView below is the sole place the tree gets
    // attached, and it dereferences parent, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_modify_id_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModifyIdCheckBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the failing id. For
    // example, if tvId is absent, tvButton, tvCancel and tvIcon have already been found and the
    // message names tvId.
    missingId: {
      id = R.id.tvButton;
      // The generic lookup is type-checked only at this assignment: a view with this id that is
      // not a TextView throws ClassCastException rather than reaching the missing-id path.
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvModifyID;
      TextView tvModifyID = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyID == null) {
        break missingId;
      }

      id = R.id.tvModifyIDDesc;
      TextView tvModifyIDDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyIDDesc == null) {
        break missingId;
      }

      return new LayoutModifyIdCheckBinding((ConstraintLayout) rootView, tvButton, tvCancel, tvIcon,
          tvId, tvModifyID, tvModifyIDDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
