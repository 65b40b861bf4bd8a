/*
 * Binds the layout_invite_share_dialog layout: a ConstraintLayout root holding three
 * LinearLayouts, llCopyLink, llQQ and llWeChat, and a title TextView. The inflate overloads create
 * the view tree and pass its root to bind. bind looks up the four children in that order and
 * builds the binding only if every lookup succeeds. A missing child makes bind throw with that
 * child's resource name, so a binding never holds a null view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutInviteShareDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llCopyLink;

  @NonNull
  public final LinearLayout llQQ;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding comes only from bind, which has checked all four views for null first.
   */
  private LayoutInviteShareDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llCopyLink, @NonNull LinearLayout llQQ, @NonNull LinearLayout llWeChat,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llCopyLink = llCopyLink;
    this.llQQ = llQQ;
    this.llWeChat = llWeChat;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching is done below and only when asked, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_invite_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteShareDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves exactly the failed view's id. For example,
      // with llCopyLink and llQQ present but llWeChat absent, id holds R.id.llWeChat.
      id = R.id.llCopyLink;
      LinearLayout llCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLink == null) {
        break missingId;
      }

      id = R.id.llQQ;
      LinearLayout llQQ = ViewBindings.findChildViewById(rootView, id);
      if (llQQ == null) {
        break missingId;
      }

      id = R.id.llWeChat;
      LinearLayout llWeChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new LayoutInviteShareDialogBinding((ConstraintLayout) rootView, llCopyLink, llQQ,
          llWeChat, tvTitle);
    }
    // The leftover id is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
