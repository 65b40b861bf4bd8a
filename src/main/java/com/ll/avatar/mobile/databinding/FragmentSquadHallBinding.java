/*
 * Gives typed access to the views of the squad hall layout: a FrameLayout, a SmartRefreshLayout, a
 * TopBar, a RecyclerView and a TextView under a ConstraintLayout root. Callers inflate through
 * either inflate overload or hand an existing root to bind. bind looks up the five children in a
 * fixed order and builds the binding only if all are found; otherwise it throws a
 * NullPointerException naming the first one missing.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ll.avatar.mobile.R;
import com.ll.avatar.ui.view.TopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentSquadHallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMainContent;

  @NonNull
  public final SmartRefreshLayout layoutRefresh;

  @NonNull
  public final TopBar navTitle;

  @NonNull
  public final RecyclerView rvSquadRooms;

  @NonNull
  public final TextView tvRefresh;

  private FragmentSquadHallBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMainContent, @NonNull SmartRefreshLayout layoutRefresh,
      @NonNull TopBar navTitle, @NonNull RecyclerView rvSquadRooms, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.flMainContent = flMainContent;
    this.layoutRefresh = layoutRefresh;
    this.navTitle = navTitle;
    this.rvSquadRooms = rvSquadRooms;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquadHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the returned root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquadHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent, while the
    // return value stays the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_squad_hall, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquadHallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.flMainContent;
      FrameLayout flMainContent = ViewBindings.findChildViewById(rootView, id);
      if (flMainContent == null) {
        break missingId;
      }

      id = R.id.layoutRefresh;
      // A view with this id that is not a SmartRefreshLayout throws ClassCastException at this
      // assignment rather than reaching the missing-id path.
      SmartRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      id = R.id.navTitle;
      // Lookups stop at the first failure, so if both navTitle and tvRefresh are absent only
      // navTitle is reported.
      TopBar navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      id = R.id.rvSquadRooms;
      RecyclerView rvSquadRooms = ViewBindings.findChildViewById(rootView, id);
      if (rvSquadRooms == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root cast requires the view passed to bind to be a ConstraintLayout.
      return new FragmentSquadHallBinding((ConstraintLayout) rootView, flMainContent, layoutRefresh,
          navTitle, rvSquadRooms, tvRefresh);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
