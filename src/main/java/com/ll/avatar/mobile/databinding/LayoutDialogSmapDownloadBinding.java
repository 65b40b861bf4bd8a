/*
 * Binds the download dialog layout R.layout.layout_dialog_smap_download: a FrameLayout root with a
 * title, an editable content field, a positive-action TextView and a ConstraintLayout Barrier.
 * inflate hands its new root to bind, which requires all four children, the barrier included,
 * before constructing the binding, so each public field is non-null.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutDialogSmapDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A Barrier is a layout helper rather than a visible widget, but bind still treats it as a
   * required child, so a layout without it cannot be bound.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * This is typed as EditText, so callers can read and change the text the user enters.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPositive;

  private LayoutDialogSmapDownloadBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrier, @NonNull EditText content, @NonNull TextView title,
      @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.content = content;
    this.title = title;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSmapDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSmapDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_smap_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSmapDownloadBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The resource id is tv_positive and the field tvPositive is its camel-case form, so a
      // missing view is reported by the name tv_positive.
      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all four children have been found.
      return new LayoutDialogSmapDownloadBinding((FrameLayout) rootView, barrier, content, title,
          tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
