/*
 * Inflates layout_user_page_optinos, or wraps an existing tree from it, and gives typed access to
 * six required children under a LinearLayout root. The inflate overloads build the tree and call
 * bind. bind resolves each id in order and either constructs the binding or throws on the first
 * absent id. The fields are final and set only by the private constructor.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutUserPageOptinosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is guaranteed non-null, because bind reaches the constructor only after all
   * six lookups return a view.
   */
  @NonNull
  public final FrameLayout cvDelete;

  @NonNull
  public final FrameLayout cvRemark;

  @NonNull
  public final FrameLayout cvReport;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final LinearLayout llReport;

  private LayoutUserPageOptinosBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cvDelete, @NonNull FrameLayout cvRemark, @NonNull FrameLayout cvReport,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llRemark,
      @NonNull LinearLayout llReport) {
    this.rootView = rootView;
    this.cvDelete = cvDelete;
    this.cvRemark = cvRemark;
    this.cvReport = cvReport;
    this.llDelete = llDelete;
    this.llRemark = llRemark;
    this.llReport = llReport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserPageOptinosBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides later where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserPageOptinosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_user_page_optinos, parent, false);
    // parent.addView runs only when attaching was requested; a null parent with a true flag fails
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserPageOptinosBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this block and skips the constructor. Lookups after
    // the failing one are never tried.
    missingId: {
      id = R.id.cvDelete;
      FrameLayout cvDelete = ViewBindings.findChildViewById(rootView, id);
      if (cvDelete == null) {
        break missingId;
      }

      id = R.id.cvRemark;
      FrameLayout cvRemark = ViewBindings.findChildViewById(rootView, id);
      if (cvRemark == null) {
        break missingId;
      }

      id = R.id.cvReport;
      FrameLayout cvReport = ViewBindings.findChildViewById(rootView, id);
      if (cvReport == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llRemark;
      LinearLayout llRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRemark == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout llReport = ViewBindings.findChildViewById(rootView, id);
      if (llReport == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException at this
      // cast, after all lookups have passed.
      return new LayoutUserPageOptinosBinding((LinearLayout) rootView, cvDelete, cvRemark, cvReport,
          llDelete, llRemark, llReport);
    }
    // Example: if llRemark is missing, id is R.id.llRemark when the block exits, so the message
    // ends in a name shaped like package:id/llRemark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
