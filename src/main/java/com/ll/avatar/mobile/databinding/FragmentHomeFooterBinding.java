/*
 * Binds the home footer layout, whose RelativeLayout root holds a LoadingCardView. bind finds the
 * loading card by id and reuses the root itself as rlRoot, so only one lookup can fail. inflate
 * builds the tree from fragment_home_footer before binding.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.LoadingCardView;

public final class FragmentHomeFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingCardView loadingCard;

  /**
   * Same object that getRoot returns, typed as RelativeLayout; it is taken from the root rather
   * than found by a lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  private FragmentHomeFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingCardView loadingCard, @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.loadingCard = loadingCard;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeFooterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only required child; if it is absent, id stays on loading_card, so the message names
      // it.
      id = R.id.loading_card;
      LoadingCardView loadingCard = ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      // Assigned by a cast rather than a lookup, so a root of another type throws
      // ClassCastException here instead of reaching the constructor.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      return new FragmentHomeFooterBinding((RelativeLayout) rootView, loadingCard, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
