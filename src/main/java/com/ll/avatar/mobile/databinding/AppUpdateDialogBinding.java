/*
 * Binds the app_update_dialog layout: a negative TextView, a ProgressButton as the positive
 * action, and TextViews for content, icon, title and version, all on a ConstraintLayout root. Both
 * inflate overloads delegate to bind, which collects all six children or throws. Code holding a
 * binding can therefore use every field without null checks. getRoot returns the root that bind
 * was handed.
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
import com.ll.avatar.ui.view.ProgressButton;

public final class AppUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final ProgressButton positiveButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  private AppUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView negativeButton, @NonNull ProgressButton positiveButton,
      @NonNull TextView tvContent, @NonNull TextView tvIcon, @NonNull TextView tvTitle,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.tvContent = tvContent;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes the layout params here; passing false keeps the inflated root as the
    // return value. The optional addView below attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.app_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // If the fourth lookup fails, for example, id is R.id.tvIcon at the break and the exception
    // names that resource. The last two views are not searched.
    missingId: {
      id = R.id.negativeButton;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      // The found view is returned as a ProgressButton through the generic type parameter. A view
      // with this id but of another type fails with ClassCastException at this assignment.
      ProgressButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new AppUpdateDialogBinding((ConstraintLayout) rootView, negativeButton, positiveButton,
          tvContent, tvIcon, tvTitle, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
