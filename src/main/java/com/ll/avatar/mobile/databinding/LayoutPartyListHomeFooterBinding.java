/*
 * Wraps the party-list footer: a floor label text and a RecyclerView for operations under a
 * ConstraintLayout root. The inflate path reads R.layout.layout_party_list_home_footer and calls
 * bind. bind finds gameFloor and then rcvOperations, and throws naming whichever of them is
 * missing first.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutPartyListHomeFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this view is a TextView, and bind types it that way.
   */
  @NonNull
  public final TextView gameFloor;

  @NonNull
  public final RecyclerView rcvOperations;

  private LayoutPartyListHomeFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gameFloor, @NonNull RecyclerView rcvOperations) {
    this.rootView = rootView;
    this.gameFloor = gameFloor;
    this.rcvOperations = rcvOperations;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_party_list_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListHomeFooterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.gameFloor;
      // gameFloor is checked first; when it is missing, rcvOperations is never searched.
      TextView gameFloor = ViewBindings.findChildViewById(rootView, id);
      if (gameFloor == null) {
        break missingId;
      }

      id = R.id.rcvOperations;
      RecyclerView rcvOperations = ViewBindings.findChildViewById(rootView, id);
      // A miss here leaves id at R.id.rcvOperations, so the message names the list.
      if (rcvOperations == null) {
        break missingId;
      }

      // Both views exist here. The root must be a ConstraintLayout or the cast throws.
      return new LayoutPartyListHomeFooterBinding((ConstraintLayout) rootView, gameFloor,
          rcvOperations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
