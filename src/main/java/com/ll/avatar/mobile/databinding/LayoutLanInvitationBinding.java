/*
 * Binds the layout_lan_invitation layout, whose LinearLayout root also serves as the content view.
 * Around it, the binding holds two CardViews, btnCancel and btnOk, and the TextView tvContent.
 * inflate builds and optionally attaches the tree, then calls bind. bind finds the two cards,
 * takes content from the root, and then finds tvContent. The binding is returned only when every
 * lookup succeeds.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class LayoutLanInvitationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnCancel;

  @NonNull
  public final CardView btnOk;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView tvContent;

  /**
   * rootView and content receive the same object from bind, so getRoot and content refer to one
   * view.
   */
  private LayoutLanInvitationBinding(@NonNull LinearLayout rootView, @NonNull CardView btnCancel,
      @NonNull CardView btnOk, @NonNull LinearLayout content, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.content = content;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true it must be non-null,
    // because it is attached by hand below.
    View root = inflater.inflate(R.layout.layout_lan_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanInvitationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports the view that was missing.
      id = R.id.btnCancel;
      CardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // content is the root itself, not a child, so it needs no id and can never cause a break. A
      // non-LinearLayout root throws ClassCastException here, before tvContent is looked up.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Both the first and the fourth argument are the same LinearLayout.
      return new LayoutLanInvitationBinding((LinearLayout) rootView, btnCancel, btnOk, content,
          tvContent);
    }
    // Names the first missing view by its resource name; for example, if btnOk is found but
    // tvContent is not, the message names tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
