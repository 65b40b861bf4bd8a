/*
 * Binds the layout_invite_code_notify layout: a FrameLayout root plus three TextViews found by id,
 * namely tvClose, tvGoInvite and tvInviteDesc. The inflate overloads build the view tree and
 * delegate to bind. bind resolves the children in that order and constructs the binding only when
 * all three exist. Otherwise it throws, naming the first id it could not find.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutInviteCodeNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvGoInvite;

  @NonNull
  public final TextView tvInviteDesc;

  /**
   * Only bind calls this, after each TextView has been found, so no field is ever null.
   */
  private LayoutInviteCodeNotifyBinding(@NonNull FrameLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvGoInvite, @NonNull TextView tvInviteDesc) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvGoInvite = tvGoInvite;
    this.tvInviteDesc = tvInviteDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteCodeNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteCodeNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below, and only when asked. In
    // that case the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_invite_code_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteCodeNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup first stores its id. A break then leaves the id of the view that was not
      // found, e.g. R.id.tvGoInvite if tvClose exists but tvGoInvite does not.
      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvGoInvite;
      TextView tvGoInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvGoInvite == null) {
        break missingId;
      }

      id = R.id.tvInviteDesc;
      TextView tvInviteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDesc == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout.
      return new LayoutInviteCodeNotifyBinding((FrameLayout) rootView, tvClose, tvGoInvite,
          tvInviteDesc);
    }
    // The leftover id is resolved to its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
