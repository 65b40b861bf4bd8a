/*
 * Gives typed access to the views of the dialog_comment_send layout. The inflate overloads inflate
 * the layout and pass its root to bind; bind looks up each required child by id and throws before
 * any instance is built if one is missing. The root appears twice, privately as rootView for
 * getRoot and publicly as clRoot, and both refer to the same view object.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

public final class DialogCommentSendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ConstraintLayout clAgree;

  @NonNull
  public final ConstraintLayout clDisagree;

  /**
   * The same object as rootView; it is exposed as a public field because the layout's root carries
   * this id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeIcon;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvDisagreeIcon;

  @NonNull
  public final TextView tvNumbers;

  @NonNull
  public final TextView tvTitle;

  private DialogCommentSendBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSend,
      @NonNull ConstraintLayout clAgree, @NonNull ConstraintLayout clDisagree,
      @NonNull ConstraintLayout clRoot, @NonNull EditText etComment, @NonNull View lineView,
      @NonNull TextView tvAgree, @NonNull TextView tvAgreeIcon, @NonNull TextView tvDisagree,
      @NonNull TextView tvDisagreeIcon, @NonNull TextView tvNumbers, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.clAgree = clAgree;
    this.clDisagree = clDisagree;
    this.clRoot = clRoot;
    this.etComment = etComment;
    this.lineView = lineView;
    this.tvAgree = tvAgree;
    this.tvAgreeIcon = tvAgreeIcon;
    this.tvDisagree = tvDisagree;
    this.tvDisagreeIcon = tvDisagreeIcon;
    this.tvNumbers = tvNumbers;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the layout root; the parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_comment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentSendBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block and skips the return, so reaching the code after it
    // always means a required view was missing, and id still holds that view's id.
    missingId: {
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.clAgree;
      ConstraintLayout clAgree = ViewBindings.findChildViewById(rootView, id);
      if (clAgree == null) {
        break missingId;
      }

      id = R.id.clDisagree;
      ConstraintLayout clDisagree = ViewBindings.findChildViewById(rootView, id);
      if (clDisagree == null) {
        break missingId;
      }

      // The root is the clRoot view itself, so no child search happens; if the root is not a
      // ConstraintLayout, the cast throws ClassCastException instead of producing a missing-id
      // error.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvAgreeIcon;
      TextView tvAgreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeIcon == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvDisagreeIcon;
      TextView tvDisagreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagreeIcon == null) {
        break missingId;
      }

      id = R.id.tvNumbers;
      TextView tvNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvNumbers == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommentSendBinding((ConstraintLayout) rootView, btnSend, clAgree, clDisagree,
          clRoot, etComment, lineView, tvAgree, tvAgreeIcon, tvDisagree, tvDisagreeIcon, tvNumbers,
          tvTitle);
    }
    // Turns the numeric id into its resource name; for example, a missing tvNumbers gives a
    // message ending in id/tvNumbers, thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
