/*
 * Holds the views of the empty party-list layout: a create-room text, an icon text and a tip text
 * under a ConstraintLayout root. inflate reads R.layout.layout_party_list_empty, attaches the root
 * only on request, and then binds. bind requires all three ids and throws naming the first one it
 * cannot find.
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

public final class LayoutPartyListEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon slot is also a TextView, so it is typed here as TextView, not ImageView.
   */
  @NonNull
  public final TextView tvCreateRoom;

  @NonNull
  public final TextView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyTip;

  private LayoutPartyListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCreateRoom, @NonNull TextView tvEmptyIcon, @NonNull TextView tvEmptyTip) {
    this.rootView = rootView;
    this.tvCreateRoom = tvCreateRoom;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is then never called.
    View root = inflater.inflate(R.layout.layout_party_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListEmptyBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCreateRoom;
      // Each lookup assigns id before searching, which keeps the failure message in step with the
      // view just tried.
      TextView tvCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateRoom == null) {
        break missingId;
      }

      id = R.id.tvEmptyIcon;
      TextView tvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      // Example: with tvCreateRoom and tvEmptyIcon present but tvEmptyTip absent, the break leaves
      // id at R.id.tvEmptyTip.
      if (tvEmptyTip == null) {
        break missingId;
      }

      // The three views are passed in declaration order; the root cast needs a ConstraintLayout.
      return new LayoutPartyListEmptyBinding((ConstraintLayout) rootView, tvCreateRoom, tvEmptyIcon,
          tvEmptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
