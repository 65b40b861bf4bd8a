/*
 * Binds the layout_load_more layout, whose FrameLayout root doubles as flLoadMore and contains one
 * LoadingCardView child. The inflate overloads create the view, attach it if asked, and hand the
 * root to bind. bind casts the root, then looks up loadingCard by id, and throws if that child is
 * absent.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.LoadingCardView;

public final class LayoutLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLoadMore;

  @NonNull
  public final LoadingCardView loadingCard;

  /**
   * flLoadMore and rootView receive the same object from bind.
   */
  private LayoutLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLoadMore,
      @NonNull LoadingCardView loadingCard) {
    this.rootView = rootView;
    this.flLoadMore = flLoadMore;
    this.loadingCard = loadingCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below when requested, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadMoreBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before loadingCard is searched for.
    FrameLayout flLoadMore = (FrameLayout) rootView;

    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      // loadingCard is the only lookup, so after a break id can only be R.id.loadingCard.
      id = R.id.loadingCard;
      LoadingCardView loadingCard = ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      return new LayoutLoadMoreBinding((FrameLayout) rootView, flLoadMore, loadingCard);
    }
    // Converts that id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
