/*
 * Binds the script-detail reviews layout, whose ConstraintLayout root holds a comment list, its
 * count and heading labels, and two empty-state views. inflate creates the tree and forwards it to
 * bind. bind walks eight ids in a fixed order and returns a holder only when every one resolves. A
 * failed lookup stops at the first gap and raises a NullPointerException carrying that view's
 * resource name, so the holder's fields are never null.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Holder for eight child views plus the root. All references are final, so changing what is shown
 * means working through these views rather than replacing fields.
 */
public final class LayoutScriptDetailReviewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFinishNoReview;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvFinishNoReview;

  @NonNull
  public final TextView tvMoreCommentsIcon;

  @NonNull
  public final TextView tvNoComment;

  private LayoutScriptDetailReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFinishNoReview, @NonNull LinearLayout llComments,
      @NonNull RecyclerView rvComments, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvFinishNoReview,
      @NonNull TextView tvMoreCommentsIcon, @NonNull TextView tvNoComment) {
    this.rootView = rootView;
    this.flFinishNoReview = flFinishNoReview;
    this.llComments = llComments;
    this.rvComments = rvComments;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvFinishNoReview = tvFinishNoReview;
    this.tvMoreCommentsIcon = tvMoreCommentsIcon;
    this.tvNoComment = tvNoComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScriptDetailReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScriptDetailReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is not attached during inflation. The flag below adds it to parent explicitly,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_script_detail_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScriptDetailReviewsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of checks decides which id is reported. With tvCommentNum and tvNoComment both
    // absent, the break happens at tvCommentNum and the later lookups never run.
    missingId: {
      id = R.id.flFinishNoReview;
      FrameLayout flFinishNoReview = ViewBindings.findChildViewById(rootView, id);
      if (flFinishNoReview == null) {
        break missingId;
      }

      id = R.id.llComments;
      LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvFinishNoReview;
      TextView tvFinishNoReview = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishNoReview == null) {
        break missingId;
      }

      id = R.id.tvMoreCommentsIcon;
      TextView tvMoreCommentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreCommentsIcon == null) {
        break missingId;
      }

      id = R.id.tvNoComment;
      TextView tvNoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComment == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast still requires the root to be a ConstraintLayout, or
      // ClassCastException is thrown.
      return new LayoutScriptDetailReviewsBinding((ConstraintLayout) rootView, flFinishNoReview,
          llComments, rvComments, tvComment, tvCommentNum, tvFinishNoReview, tvMoreCommentsIcon,
          tvNoComment);
    }
    // id still holds the failing lookup's value here, for example R.id.rvComments when the list is
    // absent, and getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
