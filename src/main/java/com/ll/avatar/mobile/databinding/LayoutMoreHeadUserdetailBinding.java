/*
 * Binds the layout_more_head_userdetail header to five TextView children under a ConstraintLayout
 * root. The two inflate overloads create the tree, optionally attach it, and delegate to bind.
 * bind also works on a tree inflated elsewhere, as long as its root is a ConstraintLayout and all
 * five ids are present among its descendants.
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

public final class LayoutMoreHeadUserdetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvHeadAdd;

  @NonNull
  public final TextView tvHeadChat;

  @NonNull
  public final TextView tvHeadName;

  @NonNull
  public final TextView tvMore;

  private LayoutMoreHeadUserdetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBack, @NonNull TextView tvHeadAdd, @NonNull TextView tvHeadChat,
      @NonNull TextView tvHeadName, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvHeadAdd = tvHeadAdd;
    this.tvHeadChat = tvHeadChat;
    this.tvHeadName = tvHeadName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreHeadUserdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreHeadUserdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the inflated view as the
    // value passed to bind, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.layout_more_head_userdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreHeadUserdetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookup order is tvBack, tvHeadAdd, tvHeadChat, tvHeadName, tvMore. For example, a tree
    // lacking both tvHeadChat and tvMore fails with tvHeadChat in the message.
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvHeadAdd;
      TextView tvHeadAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadAdd == null) {
        break missingId;
      }

      id = R.id.tvHeadChat;
      TextView tvHeadChat = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadChat == null) {
        break missingId;
      }

      id = R.id.tvHeadName;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a non-ConstraintLayout root that contains
      // every id still fails here with ClassCastException.
      return new LayoutMoreHeadUserdetailBinding((ConstraintLayout) rootView, tvBack, tvHeadAdd,
          tvHeadChat, tvHeadName, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
