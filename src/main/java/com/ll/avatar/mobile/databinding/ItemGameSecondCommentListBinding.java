/*
 * Binds the seventeen view fields of the item_game_second_comment_list layout: avatar, like
 * controls, expand controls, name, reply, time and comment text, plus two plain spacer-type views.
 * inflate builds the tree and defers to bind, which checks sixteen ids beneath the root one after
 * another and stops at the first absent one. The remaining field, clSecondComment, is not looked
 * up but is the root itself. As a result, rootView and clSecondComment always refer to the same
 * object.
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

public final class ItemGameSecondCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clSecondComment;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final LinearLayout llLike;

  /**
   * Looked up by the id ll_title, not by a name matching the field, so the layout must keep that
   * id spelling.
   */
  @NonNull
  public final LinearLayout llTitle;

  /**
   * Typed only as View, so an element of any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View paddingBottomView;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOwnerLike;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final TextView tvSendTime;

  /**
   * Also typed as plain View; any element class with the id viewTransparent is accepted.
   */
  @NonNull
  public final View viewTransparent;

  private ItemGameSecondCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView btnLike,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clSecondComment,
      @NonNull ConstraintLayout layoutExpand, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llTitle, @NonNull View paddingBottomView, @NonNull TextView tvArrow,
      @NonNull TextView tvComment, @NonNull TextView tvExpand, @NonNull TextView tvLikeNum,
      @NonNull TextView tvName, @NonNull TextView tvOwnerLike, @NonNull TextView tvReplyName,
      @NonNull TextView tvSendTime, @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.btnLike = btnLike;
    this.clContent = clContent;
    this.clSecondComment = clSecondComment;
    this.layoutExpand = layoutExpand;
    this.llLike = llLike;
    this.llTitle = llTitle;
    this.paddingBottomView = paddingBottomView;
    this.tvArrow = tvArrow;
    this.tvComment = tvComment;
    this.tvExpand = tvExpand;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvOwnerLike = tvOwnerLike;
    this.tvReplyName = tvReplyName;
    this.tvSendTime = tvSendTime;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSecondCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameSecondCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_second_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSecondCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break carries the first missing id out of the block
    // to build the error message.
    missingId: {
      id = R.id.avatarImageView;
      AvatarImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.btnLike;
      TextView btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // The child lookup searches below the root, so the root is cast and reused directly. No id
      // is set for this step, and a wrong root type fails with ClassCastException rather than with
      // the missing-view message.
      ConstraintLayout clSecondComment = (ConstraintLayout) rootView;

      id = R.id.layoutExpand;
      ConstraintLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      // The id spelling ll_title differs from the field name llTitle; a missing ll_title is
      // reported under that entry name.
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

      id = R.id.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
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

      id = R.id.tvOwnerLike;
      TextView tvOwnerLike = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerLike == null) {
        break missingId;
      }

      id = R.id.tvReplyName;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tvSendTime;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.viewTransparent;
      View viewTransparent = ViewBindings.findChildViewById(rootView, id);
      if (viewTransparent == null) {
        break missingId;
      }

      // rootView is passed twice, once as the holder's root and once as clSecondComment.
      return new ItemGameSecondCommentListBinding((ConstraintLayout) rootView, avatarImageView,
          btnLike, clContent, clSecondComment, layoutExpand, llLike, llTitle, paddingBottomView,
          tvArrow, tvComment, tvExpand, tvLikeNum, tvName, tvOwnerLike, tvReplyName, tvSendTime,
          viewTransparent);
    }
    // Only the first missing id is reported; for example, if both tvExpand and tvName are absent,
    // the message names tvExpand because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
