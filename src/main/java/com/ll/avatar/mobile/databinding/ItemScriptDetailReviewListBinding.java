/*
 * Binds one review-list row: inflate builds the row layout and hands its root to bind, which looks
 * up eleven required child views by id in a fixed order and stores them in final public fields
 * beside the root. Either every lookup succeeds and an immutable binding is returned, or the first
 * id not found is turned into its resource name and thrown as a NullPointerException, so a
 * returned binding never holds a null view. Callers reach the row through getRoot and its children
 * through the fields.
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
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemScriptDetailReviewListBinding implements ViewBinding {
  /**
   * Root of the inflated row, exposed only through getRoot; its type matches the cast bind
   * applies.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final View paddingBottomView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeIcon;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Private, so every instance comes from bind, which has already found each view.
   */
  private ItemScriptDetailReviewListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView btnLike,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llTitle, @NonNull View paddingBottomView,
      @NonNull TextView tvAgree, @NonNull TextView tvAgreeIcon, @NonNull TextView tvComment,
      @NonNull TextView tvLikeNum, @NonNull TextView tvName, @NonNull TextView tvSendTime) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.btnLike = btnLike;
    this.llLike = llLike;
    this.llTitle = llTitle;
    this.paddingBottomView = paddingBottomView;
    this.tvAgree = tvAgree;
    this.tvAgreeIcon = tvAgreeIcon;
    this.tvComment = tvComment;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvSendTime = tvSendTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScriptDetailReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached; the
    // caller adds it wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScriptDetailReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: the parent only supplies layout params, and inflate then
    // returns the row root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_script_detail_review_list, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScriptDetailReviewListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatarImageView;
      // findChildViewById searches the children of rootView, and the assignment casts its result,
      // so a view of another class under this id throws ClassCastException instead of giving null.
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.btnLike;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      // The id is ll_title while the field is llTitle, so an error for this view names ll_title.
      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.paddingBottomView;
      View paddingBottomView = ViewBindings.findChildViewById(rootView, id);
      if (paddingBottomView == null) {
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

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLikeNum;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSendTime;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ItemScriptDetailReviewListBinding((ConstraintLayout) rootView, avatarImageView,
          btnLike, llLike, llTitle, paddingBottomView, tvAgree, tvAgreeIcon, tvComment, tvLikeNum,
          tvName, tvSendTime);
    }
    // id still holds the failed lookup's id, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
