/*
 * Binds the party-list room layout. inflate builds the view tree from
 * R.layout.layout_party_list_room and hands its root to bind, which looks up each required child
 * by id and packs them into one immutable holder. Callers can either inflate a fresh tree or call
 * bind on a tree that already exists. In both cases a missing child stops construction with an
 * exception naming the first absent id, so a finished holder never carries a null view.
 */
package com.ll.avatar.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ll.avatar.mobile.R;

/**
 * Holds typed references to the layout's views. Every field is final and set once in the private
 * constructor, so instances come only from bind.
 */
public final class LayoutPartyListRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoomTab;

  @NonNull
  public final ConstraintLayout llPartyList;

  @NonNull
  public final View roomHeadBar;

  @NonNull
  public final TabLayout tlPartyList;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final ViewPager2 viewpager;

  private LayoutPartyListRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoomTab, @NonNull ConstraintLayout llPartyList,
      @NonNull View roomHeadBar, @NonNull TabLayout tlPartyList, @NonNull TextView tvClose,
      @NonNull TextView tvRefresh, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.clRoomTab = clRoomTab;
    this.llPartyList = llPartyList;
    this.roomHeadBar = roomHeadBar;
    this.tlPartyList = tlPartyList;
    this.tvClose = tvClose;
    this.tvRefresh = tvRefresh;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPartyListRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPartyListRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without attaching
    // the tree; attaching happens separately below. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_party_list_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPartyListRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that was not
    // found. Lookups run in field order, so if tvClose and viewpager are both absent, the error
    // names tvClose.
    missingId: {
      id = R.id.clRoomTab;
      ConstraintLayout clRoomTab = ViewBindings.findChildViewById(rootView, id);
      if (clRoomTab == null) {
        break missingId;
      }

      // The root itself serves as llPartyList, so it is cast rather than looked up. A root that is
      // not a ConstraintLayout fails here with ClassCastException, before any later check runs.
      ConstraintLayout llPartyList = (ConstraintLayout) rootView;

      id = R.id.roomHeadBar;
      View roomHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (roomHeadBar == null) {
        break missingId;
      }

      id = R.id.tlPartyList;
      TabLayout tlPartyList = ViewBindings.findChildViewById(rootView, id);
      if (tlPartyList == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all five child lookups succeeded.
      return new LayoutPartyListRoomBinding((ConstraintLayout) rootView, clRoomTab, llPartyList,
          roomHeadBar, tlPartyList, tvClose, tvRefresh, viewpager);
    }
    // getResourceName gives the full name, for example package:id/viewpager, which becomes the
    // message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
