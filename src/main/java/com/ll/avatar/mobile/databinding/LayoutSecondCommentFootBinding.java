/*
 * Binds the second-level comment footer layout: a ConstraintLayout root with a load-more row, a
 * LoadingCardView and a reply TextView. inflate builds the tree and forwards its root to bind.
 * bind resolves the three children by id and either returns the holder or throws naming the first
 * that is absent.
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
import com.ll.avatar.ui.view.LoadingCardView;

/**
 * Holder for the footer's views, created only through bind; the root is exposed twice, as getRoot
 * and as clRoot.
 */
public final class LayoutSecondCommentFootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final LinearLayout llLoadMore;

  @NonNull
  public final LoadingCardView loadingView;

  @NonNull
  public final TextView tvMoreReply;

  private LayoutSecondCommentFootBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull LinearLayout llLoadMore,
      @NonNull LoadingCardView loadingView, @NonNull TextView tvMoreReply) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.llLoadMore = llLoadMore;
    this.loadingView = loadingView;
    this.tvMoreReply = tvMoreReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSecondCommentFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSecondCommentFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree; a true attachToParent adds it afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_second_comment_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecondCommentFootBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each child lookup so a break carries the absent view's id out of the
    // block.
    missingId: {
      // Casting the root first means a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.llLoadMore;
      LinearLayout llLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (llLoadMore == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingCardView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tvMoreReply;
      TextView tvMoreReply = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreReply == null) {
        break missingId;
      }

      // Reached only when llLoadMore, loadingView and tvMoreReply were all found; the root is
      // passed both as rootView and as clRoot.
      return new LayoutSecondCommentFootBinding((ConstraintLayout) rootView, clRoot, llLoadMore,
          loadingView, tvMoreReply);
    }
    // For example, when loadingView is absent, id is R.id.loadingView and the message ends with
    // its full resource name, such as package:id/loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
