/*
 * Binds recommend_friends_fragment, whose root view is itself the RecyclerView, so rootView and
 * recommendList hold the same object. inflate inflates without attaching, optionally adds the root
 * to the parent, and hands it to bind, which casts the root directly without any child lookup.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ll.avatar.mobile.R;

public final class RecommendFriendsFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recommendList;

  private RecommendFriendsFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendFriendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the RecyclerView itself because attaching is done separately. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recommend_friends_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendFriendsFragmentBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with a ClassCastException.
    RecyclerView recommendList = (RecyclerView) rootView;

    return new RecommendFriendsFragmentBinding((RecyclerView) rootView, recommendList);
  }
}
