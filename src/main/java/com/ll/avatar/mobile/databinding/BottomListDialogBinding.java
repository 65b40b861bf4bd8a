/*
 * Binds the bottom_list_dialog layout, rooted in a LinearLayoutCompat: a CardView, a cancel
 * Button, a RecyclerView for the list and a title TextView. Both inflate overloads pass their
 * result to bind, the one place that resolves children and checks that none is absent. This class
 * sets no adapter or layout manager on the RecyclerView.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class BottomListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView cHandle;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView dialogTitle;

  private BottomListDialogBinding(@NonNull LinearLayoutCompat rootView, @NonNull CardView cHandle,
      @NonNull Button cancelButton, @NonNull RecyclerView contentList,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.cHandle = cHandle;
    this.cancelButton = cancelButton;
    this.contentList = contentList;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root, not the parent. The parent
    // still supplies layout params and must be non-null when attachToParent asks for addView.
    View root = inflater.inflate(R.layout.bottom_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. With cHandle present and no cancel_button, for example, id
    // is R.id.cancel_button at the break and the exception names it.
    missingId: {
      id = R.id.cHandle;
      CardView cHandle = ViewBindings.findChildViewById(rootView, id);
      if (cHandle == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentList;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat throws ClassCastException if the layout's root is
      // another type; this happens only after every lookup has succeeded.
      return new BottomListDialogBinding((LinearLayoutCompat) rootView, cHandle, cancelButton,
          contentList, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
