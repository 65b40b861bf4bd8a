/*
 * Binds the party-list home layout, whose only named child is a RecyclerView under a
 * ConstraintLayout root. inflate builds the tree from R.layout.layout_party_list_home and passes
 * the root to bind, which requires that one id. A missing list makes bind throw a
 * NullPointerException that names rcvHomeOtherGame.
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

public final class LayoutPartyListHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list is owned by the layout; adapters and layout managers are set by callers, since none
   * is set here.
   */
  @NonNull
  public final RecyclerView rcvHomeOtherGame;

  private LayoutPartyListHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvHomeOtherGame) {
    this.rootView = rootView;
    this.rcvHomeOtherGame = rcvHomeOtherGame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only supplies layout params; attaching waits on the flag below.
    View root = inflater.inflate(R.layout.layout_party_list_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListHomeBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.rcvHomeOtherGame;
      RecyclerView rcvHomeOtherGame = ViewBindings.findChildViewById(rootView, id);
      // With a single lookup, any failure here always reports rcvHomeOtherGame.
      if (rcvHomeOtherGame == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new LayoutPartyListHomeBinding((ConstraintLayout) rootView, rcvHomeOtherGame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
