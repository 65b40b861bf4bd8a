/*
 * Binds popupwindow_dialog, a ConstraintLayout root that must contain a RecyclerView with id
 * itemList. inflate inflates without attaching, adds the root to the parent only when asked, and
 * hands it to bind. bind looks up the list and throws with the missing id's resource name if it is
 * absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class PopupwindowDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  private PopupwindowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the ConstraintLayout itself. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.popupwindow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id set to R.id.itemList skips the constructor and reaches
    // the exception path.
    missingId: {
      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws a ClassCastException.
      return new PopupwindowDialogBinding((ConstraintLayout) rootView, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
