/*
 * Binds the empty room-list row, which has no child views to look up, so bind only checks the root
 * and casts it to ConstraintLayout.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class ItemScriptDetailRoomListEmtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemScriptDetailRoomListEmtyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptDetailRoomListEmtyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptDetailRoomListEmtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_script_detail_room_list_emty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptDetailRoomListEmtyBinding bind(@NonNull View rootView) {
    // The NonNull annotation is not enforced at run time, so a null root is caught here with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ItemScriptDetailRoomListEmtyBinding((ConstraintLayout) rootView);
  }
}
