/*
 * Typed holder for the views of item_reasoning_record, built on the view binding library. It has
 * no variables and no rebind cycle, only final references to the root ConstraintLayout and 29
 * child views. inflate always inflates detached, adds the root to the parent only on request, and
 * hands the root to bind. bind looks up every child by id in a fixed order and builds an instance
 * only if all of them are found. The first missing id ends the search with a NullPointerException
 * naming that id, so callers get either a complete binding or an exception, never a partly filled
 * one.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.AvatarImageView;

public final class ItemReasoningRecordBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. It is the exact view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor. None can be null, because bind throws
   * rather than construct when a lookup fails.
   */
  @NonNull
  public final ConstraintLayout clGame;

  @NonNull
  public final ConstraintLayout clPlayers;

  @NonNull
  public final ConstraintLayout clRecordReview;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final CardView cvMorePlayers;

  /**
   * cvPlayer1 to cvPlayer4 and player1Avatar to player4Avatar are found by eight separate ids, so
   * the layout must contain all eight for bind to succeed.
   */
  @NonNull
  public final CardView cvPlayer1;

  @NonNull
  public final CardView cvPlayer2;

  @NonNull
  public final CardView cvPlayer3;

  @NonNull
  public final CardView cvPlayer4;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llDesc;

  @NonNull
  public final AvatarImageView player1Avatar;

  @NonNull
  public final AvatarImageView player2Avatar;

  @NonNull
  public final AvatarImageView player3Avatar;

  @NonNull
  public final AvatarImageView player4Avatar;

  /**
   * splitLine and timeLine are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final View timeLine;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvLikeRate;

  /**
   * tvMorePlayers and cvMorePlayers are separate lookups; both ids must exist in the layout.
   */
  @NonNull
  public final TextView tvMorePlayers;

  @NonNull
  public final TextView tvPlayers;

  @NonNull
  public final TextView tvPlaytime;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewContent;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoteContent;

  @NonNull
  public final TextView tvVoteIcon;

  /**
   * Private, so instances come only from bind, directly or through inflate, which has already
   * checked every argument. Twelve parameters are TextViews and several more share a type, so the
   * argument order in bind must match this list exactly; a swap between same-typed arguments would
   * still compile.
   */
  private ItemReasoningRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGame, @NonNull ConstraintLayout clPlayers,
      @NonNull ConstraintLayout clRecordReview, @NonNull CardView cvCover,
      @NonNull CardView cvMorePlayers, @NonNull CardView cvPlayer1, @NonNull CardView cvPlayer2,
      @NonNull CardView cvPlayer3, @NonNull CardView cvPlayer4, @NonNull ImageView ivCover,
      @NonNull LinearLayout llDesc, @NonNull AvatarImageView player1Avatar,
      @NonNull AvatarImageView player2Avatar, @NonNull AvatarImageView player3Avatar,
      @NonNull AvatarImageView player4Avatar, @NonNull View splitLine, @NonNull View timeLine,
      @NonNull TextView tvDate, @NonNull TextView tvHours, @NonNull TextView tvLikeRate,
      @NonNull TextView tvMorePlayers, @NonNull TextView tvPlayers, @NonNull TextView tvPlaytime,
      @NonNull TextView tvReview, @NonNull TextView tvReviewContent, @NonNull TextView tvTags,
      @NonNull TextView tvTitle, @NonNull TextView tvVoteContent, @NonNull TextView tvVoteIcon) {
    this.rootView = rootView;
    this.clGame = clGame;
    this.clPlayers = clPlayers;
    this.clRecordReview = clRecordReview;
    this.cvCover = cvCover;
    this.cvMorePlayers = cvMorePlayers;
    this.cvPlayer1 = cvPlayer1;
    this.cvPlayer2 = cvPlayer2;
    this.cvPlayer3 = cvPlayer3;
    this.cvPlayer4 = cvPlayer4;
    this.ivCover = ivCover;
    this.llDesc = llDesc;
    this.player1Avatar = player1Avatar;
    this.player2Avatar = player2Avatar;
    this.player3Avatar = player3Avatar;
    this.player4Avatar = player4Avatar;
    this.splitLine = splitLine;
    this.timeLine = timeLine;
    this.tvDate = tvDate;
    this.tvHours = tvHours;
    this.tvLikeRate = tvLikeRate;
    this.tvMorePlayers = tvMorePlayers;
    this.tvPlayers = tvPlayers;
    this.tvPlaytime = tvPlaytime;
    this.tvReview = tvReview;
    this.tvReviewContent = tvReviewContent;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
    this.tvVoteContent = tvVoteContent;
    this.tvVoteIcon = tvVoteIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that inflate created or that the caller passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemReasoningRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from the XML are not resolved against any
    // container; use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReasoningRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs.
    // Passing true to LayoutInflater would return the parent instead, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.item_reasoning_record, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The layout params created from parent
      // during inflate are kept when the view is added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReasoningRecordBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names exactly the view that was missing.
    int id;
    // The labeled block gives every failed lookup one shared exit: a break jumps to the error path
    // after the block instead of repeating the throw for each view.
    missingId: {
      id = R.id.clGame;
      // findChildViewById searches the views below rootView for the id; rootView itself is not a
      // match.
      ConstraintLayout clGame = ViewBindings.findChildViewById(rootView, id);
      if (clGame == null) {
        break missingId;
      }

      id = R.id.clPlayers;
      ConstraintLayout clPlayers = ViewBindings.findChildViewById(rootView, id);
      if (clPlayers == null) {
        break missingId;
      }

      id = R.id.clRecordReview;
      ConstraintLayout clRecordReview = ViewBindings.findChildViewById(rootView, id);
      if (clRecordReview == null) {
        break missingId;
      }

      id = R.id.cvCover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.cvMorePlayers;
      CardView cvMorePlayers = ViewBindings.findChildViewById(rootView, id);
      if (cvMorePlayers == null) {
        break missingId;
      }

      id = R.id.cvPlayer1;
      CardView cvPlayer1 = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayer1 == null) {
        break missingId;
      }

      id = R.id.cvPlayer2;
      CardView cvPlayer2 = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayer2 == null) {
        break missingId;
      }

      id = R.id.cvPlayer3;
      CardView cvPlayer3 = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayer3 == null) {
        break missingId;
      }

      id = R.id.cvPlayer4;
      CardView cvPlayer4 = ViewBindings.findChildViewById(rootView, id);
      if (cvPlayer4 == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // ivCover is an ImageView, so a view of another type with this id would fail the cast rather
      // than return null.
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llDesc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.player1Avatar;
      AvatarImageView player1Avatar = ViewBindings.findChildViewById(rootView, id);
      if (player1Avatar == null) {
        break missingId;
      }

      id = R.id.player2Avatar;
      AvatarImageView player2Avatar = ViewBindings.findChildViewById(rootView, id);
      if (player2Avatar == null) {
        break missingId;
      }

      id = R.id.player3Avatar;
      AvatarImageView player3Avatar = ViewBindings.findChildViewById(rootView, id);
      if (player3Avatar == null) {
        break missingId;
      }

      id = R.id.player4Avatar;
      AvatarImageView player4Avatar = ViewBindings.findChildViewById(rootView, id);
      if (player4Avatar == null) {
        break missingId;
      }

      id = R.id.splitLine;
      // splitLine is looked up as plain View, so a view of any type carrying this id satisfies the
      // check.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.timeLine;
      View timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvHours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tvLikeRate;
      TextView tvLikeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeRate == null) {
        break missingId;
      }

      id = R.id.tvMorePlayers;
      TextView tvMorePlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePlayers == null) {
        break missingId;
      }

      id = R.id.tvPlayers;
      TextView tvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayers == null) {
        break missingId;
      }

      id = R.id.tvPlaytime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvReviewContent;
      TextView tvReviewContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewContent == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoteContent;
      TextView tvVoteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteContent == null) {
        break missingId;
      }

      id = R.id.tvVoteIcon;
      // This is the last lookup; reaching the return below means all 29 children were found.
      TextView tvVoteIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvVoteIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type would
      // throw ClassCastException here even though every child was found.
      return new ItemReasoningRecordBinding((ConstraintLayout) rootView, clGame, clPlayers,
          clRecordReview, cvCover, cvMorePlayers, cvPlayer1, cvPlayer2, cvPlayer3, cvPlayer4,
          ivCover, llDesc, player1Avatar, player2Avatar, player3Avatar, player4Avatar, splitLine,
          timeLine, tvDate, tvHours, tvLikeRate, tvMorePlayers, tvPlayers, tvPlaytime, tvReview,
          tvReviewContent, tvTags, tvTitle, tvVoteContent, tvVoteIcon);
    }
    // getResourceName turns the numeric id into its full resource name, so the message points at a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated layout lacks a required id. For example, if
    // tvVoteIcon were missing, every earlier lookup would succeed and the message would name
    // tvVoteIcon's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
