/*
 * Binds the QR-code share dialog layout: a ConstraintLayout root with three LinearLayout rows and
 * a title TextView. inflate builds the tree and passes its root to bind. bind resolves llCopyLink,
 * llQQ, llWeChat and tvTitle in that order. It either returns a holder with all four or throws
 * naming the first that could not be found.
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

/**
 * Gives callers direct field access to the three rows and the title, while getRoot returns the
 * ConstraintLayout that contains them.
 */
public final class LayoutQrcodeShareDialogBinding implements ViewBinding {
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

  private LayoutQrcodeShareDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutQrcodeShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQrcodeShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree here. The flag below decides whether root is added to
    // parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_qrcode_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQrcodeShareDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the current lookup so the labeled break carries it out. For example, if only
    // llWeChat is absent, id stays R.id.llWeChat and the message names it.
    missingId: {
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

      // Reached only after all four lookups returned views; the root is then cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new LayoutQrcodeShareDialogBinding((ConstraintLayout) rootView, llCopyLink, llQQ,
          llWeChat, tvTitle);
    }
    // Only the failure path reaches here. The resource name turns the numeric id into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
