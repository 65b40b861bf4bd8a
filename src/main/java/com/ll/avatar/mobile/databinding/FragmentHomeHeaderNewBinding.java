package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ll.avatar.mobile.R;
import com.youth.banner.Banner;

/**
 * A view binding class for the layout fragment_home_header_new.xml
 */
public final class FragmentHomeHeaderNewBinding implements ViewBinding {
  /**
   * The view getRoot returns. bind casts it to ConstraintLayout, so the layout root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The id for the Banner is R.id.banner
   */
  @NonNull
  public final Banner banner;

  /**
   * The id for the Button is R.id.btnStart
   */
  @NonNull
  public final Button btnStart;

  /**
   * The id for the Layout is R.id.layoutBg
   */
  @NonNull
  public final ConstraintLayout layoutBg;

  /**
   * The id for the Layout is R.id.layoutContent
   */
  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * The id for the Layout is R.id.layoutDesc
   */
  @NonNull
  public final ConstraintLayout layoutDesc;

  /**
   * The id for the Layout is R.id.layoutExpand
   */
  @NonNull
  public final ConstraintLayout layoutExpand;

  /**
   * The id for the Layout is R.id.layoutTitle
   */
  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * The id for the View is R.id.lineTag
   */
  @NonNull
  public final View lineTag;

  /**
   * The id for the View is R.id.lineVote
   */
  @NonNull
  public final View lineVote;

  /**
   * The id for the LinearLayout is R.id.llDesc
   */
  @NonNull
  public final LinearLayout llDesc;

  /**
   * The id for the LinearLayout is R.id.llDesc2
   */
  @NonNull
  public final LinearLayout llDesc2;

  /**
   * The id for the RecyclerView is R.id.rvMembers
   */
  @NonNull
  public final RecyclerView rvMembers;

  /**
   * The id for the Layout is R.id.space
   */
  @NonNull
  public final ConstraintLayout space;

  /**
   * The id for the View is R.id.splitDesc2
   */
  @NonNull
  public final View splitDesc2;

  /**
   * The id for the TextView is R.id.tvAuthor
   */
  @NonNull
  public final TextView tvAuthor;

  /**
   * The id for the TextView is R.id.tvComment
   */
  @NonNull
  public final TextView tvComment;

  /**
   * The id for the TextView is R.id.tvCommentNum
   */
  @NonNull
  public final TextView tvCommentNum;

  /**
   * The id for the TextView is R.id.tvContent
   */
  @NonNull
  public final TextView tvContent;

  /**
   * The id for the TextView is R.id.tvDescTitle
   */
  @NonNull
  public final TextView tvDescTitle;

  /**
   * The id for the TextView is R.id.tvExpand
   */
  @NonNull
  public final TextView tvExpand;

  /**
   * The id for the LottieAnimationView is R.id.tvLoading
   */
  @NonNull
  public final LottieAnimationView tvLoading;

  /**
   * The id for the TextView is R.id.tvMembers
   */
  @NonNull
  public final TextView tvMembers;

  /**
   * The id for the TextView is R.id.tvPlayTime
   */
  @NonNull
  public final TextView tvPlayTime;

  /**
   * The id for the TextView is R.id.tvTag
   */
  @NonNull
  public final TextView tvTag;

  /**
   * The id for the TextView is R.id.tvTitle
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The id for the TextView is R.id.tvType
   */
  @NonNull
  public final TextView tvType;

  /**
   * The id for the TextView is R.id.tvVote
   */
  @NonNull
  public final TextView tvVote;

  /**
   * The constructor is private, so instances come only from bind. bind passes all 27 child views
   * only after each was found non-null, so every public field is non-null for the life of the
   * binding.
   */
  private FragmentHomeHeaderNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner banner, @NonNull Button btnStart, @NonNull ConstraintLayout layoutBg,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutDesc,
      @NonNull ConstraintLayout layoutExpand, @NonNull ConstraintLayout layoutTitle,
      @NonNull View lineTag, @NonNull View lineVote, @NonNull LinearLayout llDesc,
      @NonNull LinearLayout llDesc2, @NonNull RecyclerView rvMembers, @NonNull ConstraintLayout space,
      @NonNull View splitDesc2, @NonNull TextView tvAuthor, @NonNull TextView tvComment,
      @NonNull TextView tvCommentNum, @NonNull TextView tvContent, @NonNull TextView tvDescTitle,
      @NonNull TextView tvExpand, @NonNull LottieAnimationView tvLoading, @NonNull TextView tvMembers,
      @NonNull TextView tvPlayTime, @NonNull TextView tvTag, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull TextView tvVote) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnStart = btnStart;
    this.layoutBg = layoutBg;
    this.layoutContent = layoutContent;
    this.layoutDesc = layoutDesc;
    this.layoutExpand = layoutExpand;
    this.layoutTitle = layoutTitle;
    this.lineTag = lineTag;
    this.lineVote = lineVote;
    this.llDesc = llDesc;
    this.llDesc2 = llDesc2;
    this.rvMembers = rvMembers;
    this.space = space;
    this.splitDesc2 = splitDesc2;
    this.tvAuthor = tvAuthor;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvContent = tvContent;
    this.tvDescTitle = tvDescTitle;
    this.tvExpand = tvExpand;
    this.tvLoading = tvLoading;
    this.tvMembers = tvMembers;
    this.tvPlayTime = tvPlayTime;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.tvVote = tvVote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view object on every call: the one bind was given.
    return rootView;
  }

  @NonNull
  public static FragmentHomeHeaderNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and nothing is
    // attached. Adding it to a view tree is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeHeaderNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself. With true it would
    // return the parent, and bind would search the wrong view. The parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_header_new, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. The root
    // is attached before bind runs, so a bind failure leaves the parent holding the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeHeaderNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Every step assigns id before its lookup, so when a break leaves the block, id still holds
    // the id that was not found. With 27 lookups in field order, only the first absent view is
    // named, and later ones go unchecked.
    missingId: {
      id = R.id.banner;
      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // of another type throws ClassCastException rather than taking the break.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layoutBg;
      ConstraintLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutDesc;
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layoutExpand;
      ConstraintLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.lineTag;
      View lineTag = ViewBindings.findChildViewById(rootView, id);
      if (lineTag == null) {
        break missingId;
      }

      id = R.id.lineVote;
      View lineVote = ViewBindings.findChildViewById(rootView, id);
      if (lineVote == null) {
        break missingId;
      }

      id = R.id.llDesc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.llDesc2;
      LinearLayout llDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (llDesc2 == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.space;
      // space is declared as a ConstraintLayout, so the view with this id must be one or the
      // assignment throws ClassCastException.
      ConstraintLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.splitDesc2;
      View splitDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (splitDesc2 == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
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

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDescTitle;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      // tvLoading is declared as a LottieAnimationView, so the view with this id must be one or
      // the assignment throws ClassCastException.
      LottieAnimationView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvMembers;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tvPlayTime;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvVote;
      TextView tvVote = ViewBindings.findChildViewById(rootView, id);
      if (tvVote == null) {
        break missingId;
      }

      // The root is cast only after all children have been found. A non-ConstraintLayout root
      // throws ClassCastException here, not the missing-view error.
      return new FragmentHomeHeaderNewBinding((ConstraintLayout) rootView, banner, btnStart,
          layoutBg, layoutContent, layoutDesc, layoutExpand, layoutTitle, lineTag, lineVote, llDesc,
          llDesc2, rvMembers, space, splitDesc2, tvAuthor, tvComment, tvCommentNum, tvContent,
          tvDescTitle, tvExpand, tvLoading, tvMembers, tvPlayTime, tvTag, tvTitle, tvType, tvVote);
    }
    // Reached only through a break. The message reports the resource name of the missing id, which
    // is readable, unlike the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
