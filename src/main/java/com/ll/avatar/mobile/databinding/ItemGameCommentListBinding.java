/*
 * Binds one comment item: a ConstraintLayout root with an avatar, a name and send time, the
 * comment text, like controls and count, an expand area, a RecyclerView for second-level comments
 * and two spacer views. The inflate methods create the item and pass its root to bind, and bind
 * also accepts a view inflated elsewhere. bind resolves sixteen children by id in a fixed order
 * and throws as soon as one is missing. It also exposes the root a second time as clFirstComment,
 * so that field and getRoot return the same object.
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

import com.ll.avatar.imui.view.BaseRecyclerView;
import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

/**
 * 评论列表单个评论item xml
 *
 */
public final class ItemGameCommentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarImageView avatarImageView;

  @NonNull
  public final TextView btnLike;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same
   * ConstraintLayout that getRoot returns, and changes made through either reference affect the
   * whole item.
   */
  @NonNull
  public final ConstraintLayout clFirstComment;

  @NonNull
  public final ConstraintLayout layoutExpand;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final View paddingBottomView;

  /**
   * Declared as BaseRecyclerView, so the view bound to rvSecondComment must be that class or a
   * subclass.
   */
  @NonNull
  public final BaseRecyclerView rvSecondComment;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvAgreeIcon;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final View viewTransparent;

  /**
   * Takes the root twice, once as rootView and once as clFirstComment; bind passes the same object
   * for both. Private, so only bind, after every lookup succeeds, can create an instance.
   */
  private ItemGameCommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarImageView avatarImageView, @NonNull TextView btnLike,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clFirstComment,
      @NonNull ConstraintLayout layoutExpand, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llTitle, @NonNull View paddingBottomView,
      @NonNull BaseRecyclerView rvSecondComment, @NonNull TextView tvAgree,
      @NonNull TextView tvAgreeIcon, @NonNull TextView tvComment, @NonNull TextView tvExpand,
      @NonNull TextView tvLikeNum, @NonNull TextView tvName, @NonNull TextView tvSendTime,
      @NonNull View viewTransparent) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.btnLike = btnLike;
    this.clContent = clContent;
    this.clFirstComment = clFirstComment;
    this.layoutExpand = layoutExpand;
    this.llLike = llLike;
    this.llTitle = llTitle;
    this.paddingBottomView = paddingBottomView;
    this.rvSecondComment = rvSecondComment;
    this.tvAgree = tvAgree;
    this.tvAgreeIcon = tvAgreeIcon;
    this.tvComment = tvComment;
    this.tvExpand = tvExpand;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvSendTime = tvSendTime;
    this.viewTransparent = viewTransparent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the item takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root for bind instead of the parent;
    // when attachToParent is true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameCommentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The block performs fifteen id lookups from avatarImageView to viewTransparent, updating id
    // before each one. A break sends control past the return to the exception, which names
    // whatever id was set last. For example, if the layout lacked tvExpand, the eleven views found
    // before it would be discarded and tvExpand would be reported.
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

      // No lookup and no null check: the root view is cast and reused, so this step can fail only
      // with ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout clFirstComment = (ConstraintLayout) rootView;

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

      // The resource id here is ll_title while the field is llTitle; an error message for this
      // view shows the resource name, not the field name.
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

      id = R.id.rvSecondComment;
      BaseRecyclerView rvSecondComment = ViewBindings.findChildViewById(rootView, id);
      if (rvSecondComment == null) {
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

      return new ItemGameCommentListBinding((ConstraintLayout) rootView, avatarImageView, btnLike,
          clContent, clFirstComment, layoutExpand, llLike, llTitle, paddingBottomView,
          rvSecondComment, tvAgree, tvAgreeIcon, tvComment, tvExpand, tvLikeNum, tvName,
          tvSendTime, viewTransparent);
    }
    // Reached only through a break, so id always holds a real lookup id; clFirstComment can never
    // be the one reported because it is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
