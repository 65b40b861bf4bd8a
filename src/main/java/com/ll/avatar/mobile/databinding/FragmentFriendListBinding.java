/*
 * Holds typed references to the views of the friend-list layout so callers do not repeat id
 * lookups. A binding is made either through one of the two inflate methods, which both finish by
 * calling bind, or by calling bind directly on a view tree already inflated from that layout. bind
 * looks up each required child by id in a fixed order and builds the instance only when all of
 * them are found. Otherwise it throws, naming the first missing id. getRoot returns the same
 * ConstraintLayout that clContainer refers to.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;

/**
 * Every field is final and set once in the private constructor, so instances come only from bind,
 * directly or through inflate.
 */
public final class FragmentFriendListBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also exposed as clContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  /**
   * Not found by a child lookup: bind fills it by casting the root view, so it is identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupSearch;

  @NonNull
  public final View llSearch;

  @NonNull
  public final RecyclerView rvFriends;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvClearSearch;

  @NonNull
  public final TextView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvSearchViewIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance passes through bind, which has already checked that each child
   * argument is non-null.
   */
  private FragmentFriendListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull ConstraintLayout clContainer, @NonNull EditText edtSearch,
      @NonNull Group groupEmpty, @NonNull Group groupSearch, @NonNull View llSearch,
      @NonNull RecyclerView rvFriends, @NonNull View statusBar, @NonNull TextView tvCancelSearch,
      @NonNull TextView tvClearSearch, @NonNull TextView tvEmptyIcon, @NonNull TextView tvEmptyTip,
      @NonNull TextView tvSearchViewIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clContainer = clContainer;
    this.edtSearch = edtSearch;
    this.groupEmpty = groupEmpty;
    this.groupSearch = groupSearch;
    this.llSearch = llSearch;
    this.rvFriends = rvFriends;
    this.statusBar = statusBar;
    this.tvCancelSearch = tvCancelSearch;
    this.tvClearSearch = tvClearSearch;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyTip = tvEmptyTip;
    this.tvSearchViewIcon = tvSearchViewIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. The parent is still
    // passed so the root receives layout params suited to it, and the returned view stays the
    // layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_friend_list, parent, false);
    // When attachToParent is true, parent must be non-null, since the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendListBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so when a break leaves the block it still holds the id of
      // the view that was not found.
      id = R.id.btnBack;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root itself serves as clContainer; the cast throws ClassCastException if the tree's
      // root is not a ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.groupSearch;
      Group groupSearch = ViewBindings.findChildViewById(rootView, id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      View llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvFriends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView tvCancelSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSearch == null) {
        break missingId;
      }

      id = R.id.tvClearSearch;
      TextView tvClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSearch == null) {
        break missingId;
      }

      id = R.id.tvEmptyIcon;
      TextView tvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvSearchViewIcon;
      TextView tvSearchViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchViewIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root is cast again for the typed
      // rootView field.
      return new FragmentFriendListBinding((ConstraintLayout) rootView, btnBack, clContainer,
          edtSearch, groupEmpty, groupSearch, llSearch, rvFriends, statusBar, tvCancelSearch,
          tvClearSearch, tvEmptyIcon, tvEmptyTip, tvSearchViewIcon, tvTitle);
    }
    // Turns the numeric id into its resource name (package:id/name) so the message names the view.
    // For example, a layout lacking tvTitle passes the twelve earlier checks and reports tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
