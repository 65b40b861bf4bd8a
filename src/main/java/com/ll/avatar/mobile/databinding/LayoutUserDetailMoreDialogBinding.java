/*
 * Inflates the layout_user_detail_more_dialog resource, or wraps a view tree already inflated from
 * it, and exposes its required child views as typed final fields. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order. If every lookup succeeds, bind builds an
 * instance through the private constructor; otherwise it throws on the first id it cannot find.
 * The root must be a ConstraintLayout, because bind casts it to that type.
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

import com.ll.avatar.mobile.R;

public final class LayoutUserDetailMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is set once by the constructor and is non-null, since bind creates an
   * instance only after each lookup has succeeded.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llSheet;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHomestead;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReport;

  private LayoutUserDetailMoreDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull LinearLayout llSheet, @NonNull TextView tvBlock, @NonNull TextView tvDelete,
      @NonNull TextView tvHomestead, @NonNull TextView tvRemark, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.line1 = line1;
    this.llSheet = llSheet;
    this.tvBlock = tvBlock;
    this.tvDelete = tvDelete;
    this.tvHomestead = tvHomestead;
    this.tvRemark = tvRemark;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it, and attach is always
    // false here; attaching is done by hand below, so the same root reaches bind in both cases.
    View root = inflater.inflate(R.layout.layout_user_detail_more_dialog, parent, false);
    // A true flag with a null parent fails at addView, so a caller that asks to attach must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserDetailMoreDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it still names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.llSheet;
      LinearLayout llSheet = ViewBindings.findChildViewById(rootView, id);
      if (llSheet == null) {
        break missingId;
      }

      id = R.id.tvBlock;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvHomestead;
      TextView tvHomestead = ViewBindings.findChildViewById(rootView, id);
      if (tvHomestead == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      return new LayoutUserDetailMoreDialogBinding((ConstraintLayout) rootView, line1, llSheet,
          tvBlock, tvDelete, tvHomestead, tvRemark, tvReport);
    }
    // Example: if tvDelete is absent, the block breaks with id still equal to R.id.tvDelete, and
    // the message ends with a name of the form package:id/tvDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
